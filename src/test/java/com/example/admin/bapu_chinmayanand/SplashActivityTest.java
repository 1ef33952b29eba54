/*
 * Tests SplashActivity on its own. With the server up, it loads the home feed into Home_Json,
 * starts MainActivity and finishes. With the server unreachable, it shows a retry dialog and
 * starts nothing until the server is back. The first test also replays the started intent into
 * MainActivity to check that Home is shown with its title.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void launcherLoadsTheHomeFeedAndOpensHome() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity reads the next started intent without removing it, so the
        // following getNextStartedActivity still returns it.
        TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The static featured-video list must be filled before MainActivity opens.
        assertFalse(Home_Json.featuredVid.isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> true);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("Home");
        assertTrue(home.isVisible());
        assertEquals("Home", MainActivity.toolbarTitle.getText().toString());
    }

    @Test
    public void unreachableServerOffersRetryThatOpensHomeOnceItIsBack() throws Exception {
        TestServer.unreachable();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // peek and not get, so no started intent is taken from the queue.
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);

        // The address is restored before try_again is clicked, so the second attempt can reach the
        // server.
        TestServer.start();
        dialog.findViewById(R.id.try_again).performClick();
        TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The dialog must close once the retry leads on to MainActivity.
        assertFalse(dialog.isShowing());
    }
}
