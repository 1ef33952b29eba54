/*
 * Drives MainActivity under Robolectric after TestServer.launch has run the splash screen against
 * the local server, so each test begins on Home with the drawer menu at hand. Tests reach screens
 * by tapping drawer items, clicking the tab views or calling main.search. They read the results
 * from the shadow activity's started intents, the fragment manager's tagged fragments and the
 * static MainActivity.toolbarTitle. TestServer.waitFor runs the main looper between steps so that
 * Volley replies and fragment transactions land before each assertion.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.example.admin.bapu_chinmayanand.Drawer_items.Bhajan_List;
import com.example.admin.bapu_chinmayanand.Drawer_items.Biography;
import com.example.admin.bapu_chinmayanand.Drawer_items.Contact;
import com.example.admin.bapu_chinmayanand.Drawer_items.Drawer_Donate;
import com.example.admin.bapu_chinmayanand.Drawer_items.Event;
import com.example.admin.bapu_chinmayanand.Drawer_items.Gallery;
import com.example.admin.bapu_chinmayanand.Drawer_items.Quotes_Nav;
import com.example.admin.bapu_chinmayanand.Drawer_items.Ringtones;
import com.example.admin.bapu_chinmayanand.Drawer_items.Wallpaper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The activity built by launch in setUp, so every test gets a fresh one.
     */
    private MainActivity main;
    /**
     * The NavigationView's menu, read once in setUp; tap and the notification switch lookup both
     * go through it.
     */
    private Menu drawerMenu;

    @Before
    public void setUp() throws Exception {
        // start creates the server only once per JVM but resets the app's server address every
        // time, which undoes an earlier unreachable() call.
        TestServer.start();
        main = TestServer.launch().get();
        drawerMenu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * performIdentifierAction runs the item's action as a tap would, without the drawer having to
     * be open; 0 passes no extra flags.
     */
    private void tap(int drawerItem) {
        drawerMenu.performIdentifierAction(drawerItem, 0);
    }

    /**
     * Leaves Home for Katha so that a later return to Home or a back press starts from a screen
     * other than Home; it waits until the fragment tagged Katha is visible before checking the
     * title.
     */
    private void showKatha() throws Exception {
        main.findViewById(R.id.katha).performClick();
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Katha").isVisible());
        assertEquals("Katha", MainActivity.toolbarTitle.getText().toString());
    }

    private void assertHomeShown() throws Exception {
        // A condition that is already true makes waitFor idle the main looper once and return,
        // which flushes pending fragment transactions before the checks.
        TestServer.waitFor(() -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Home").isVisible());
        // Whenever Home is shown, whether reached from the drawer or by back, the back stack must
        // hold exactly one entry.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Home", MainActivity.toolbarTitle.getText().toString());
    }

    @Test
    public void drawerOpensEachScreenGoesHomeAndKeepsTheNotificationSwitch() throws Exception {
        // Each pair is a drawer item id and the activity it must start. If a tap starts nothing,
        // getNextStartedActivity returns null and the test fails at that item.
        Object[][] items = {
                {R.id.nav_bhajan_list, Bhajan_List.class}, {R.id.nav_event, Event.class},
                {R.id.nav_quotes, Quotes_Nav.class}, {R.id.nav_biography, Biography.class},
                {R.id.nav_gallery, Gallery.class}, {R.id.nav_wallpaper, Wallpaper.class},
                {R.id.nav_ringtone, Ringtones.class}, {R.id.nav_donate, Drawer_Donate.class},
                {R.id.nav_contact, Contact.class}};
        for (Object[] item : items) {
            tap((Integer) item[0]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
        }

        // Home is tapped from Katha so that the switch to Home is a visible change and not a no-op
        // on the screen already shown.
        showKatha();
        tap(R.id.nav_home);
        assertHomeShown();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        Switch notification = (Switch) drawerMenu.findItem(R.id.notification).getActionView();
        // The preferences are read directly, and each default is the opposite of the expected
        // value: getBoolean("notification", false) can pass only if the key is stored as true, and
        // getBoolean("notification", true) only if it is stored as false.
        assertTrue(notification.isChecked());
        notification.performClick();
        assertTrue(prefs.getBoolean("notification", false));
        assertTrue(prefs.getBoolean("firstNoti", false));
        notification.performClick();
        assertFalse(prefs.getBoolean("notification", true));
    }

    @Test
    public void searchTabsAndScreensSendTheirRequestsOnTheOneSharedQueue() throws Exception {
        // Counts Volley cache threads before any screen opens; every tab, search and drawer screen
        // below must reuse the existing queue, so the count must be the same afterwards.
        long queues = cacheThreads();
        // Each pair is a tab view and a view that exists only once that tab's content is in place;
        // for the Trust tab that view is its about button.
        int[][] tabs = {{R.id.katha, R.id.katha_latest_recycler}, {R.id.bhajan, R.id.bhajan_latest_recycler},
                {R.id.trust, R.id.about}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            TestServer.waitFor(() -> main.findViewById(tab[1]) != null);
        }
        // mission and work are the Trust tab's other buttons, and each loads its own entry from
        // the server.
        main.findViewById(R.id.mission).performClick();
        main.findViewById(R.id.work).performClick();
        main.search("Govardhan");
        for (Class<? extends Activity> screen : Arrays.asList(Bhajan_List.class, Event.class, Quotes_Nav.class,
                Biography.class, Gallery.class, Wallpaper.class, Ringtones.class, Drawer_Donate.class, Contact.class)) {
            // setup drives each screen from creation through resume, so each screen issues its
            // first requests here.
            Robolectric.buildActivity(screen).setup();
        }
        // One idle pass lets pending replies settle before the threads are counted again.
        TestServer.waitFor(() -> true);
        assertEquals(queues, cacheThreads());
    }

    /** Volley starts one cache thread for each request queue, and it runs until the queue stops. */
    private static long cacheThreads() {
        // CacheDispatcher is Volley's cache thread class, so instanceof picks out just those
        // threads among all live ones.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
    }

    @Test
    public void socialLinksOpenTheWebScreenOrSayOfflineAndShareOffersTheStoreAddress() throws Exception {
        // With the network up, tapping the social item must open Main2Activity and pass the page
        // address in the link extra.
        tap(R.id.facebook);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.facebook.com/examplepage", web.getStringExtra("link"));
        // The started intent is replayed into a real Main2Activity to check that it titles the
        // page and loads that same address in its WebView.
        Main2Activity page = Robolectric.buildActivity(Main2Activity.class, web).setup().get();
        assertEquals("Facebook", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(web.getStringExtra("link"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        tap(R.id.shareapp);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER wraps the real send intent in EXTRA_INTENT; its text must contain the
        // store listing address built from the app's package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.example.admin.bapu_chinmayanand"));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the device counts as offline, so the same tap must show the
        // toast and start nothing, which getNextStartedActivity reports as null.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.facebook);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesTheDrawerThenReturnsHomeThenLeavesToTheLauncher() throws Exception {
        showKatha();
        // Passing animate false opens the drawer at once, so its open state can be asserted
        // without any frames running.
        MainActivity.drawer.openDrawer(GravityCompat.START, false);
        assertTrue(MainActivity.drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        // Robolectric draws no frames: let the closing slide run out, then settle it as a frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity.drawer.computeScroll();
        TestServer.waitFor(() -> true);
        assertFalse(MainActivity.drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer, so the Katha screen and its title stay.
        assertEquals("Katha", MainActivity.toolbarTitle.getText().toString());

        // The second back press, made from Katha, returns Home with a single back-stack entry.
        main.onBackPressed();
        assertHomeShown();

        // Earlier intents are cleared so that the next one read is the one started by the third
        // back press.
        shadowOf(main).clearNextStartedActivities();
        main.onBackPressed();
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        // The third press sends the user to the device home screen through an ACTION_MAIN,
        // CATEGORY_HOME intent and does not finish the activity.
        assertFalse(main.isFinishing());
    }
}
