/*
 * Exercises MainActivity's search. Queries arrive as ACTION_SEARCH intents through the
 * controller's newIntent, and the results appear in the list with id search_recycler. Tests check
 * the order of results and the toolbar title, that the toolbar arrow restores the screen shown
 * before the search, and that rebinding results starts no extra image loader. They also check the
 * dialogs for no match and for an unreachable server. TestServer.unreachable and start switch the
 * app between a dead port and the local server within a single test.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept next to main so that search can hand new intents to the running activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        controller = TestServer.launch();
        main = controller.get();
    }

    private void search(String query) {
        // newIntent delivers the intent to the existing activity's onNewIntent and does not start
        // a new activity.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    private boolean resultsShown() {
        View results = main.findViewById(R.id.search_recycler);
        // The query used returns three matches, so three laid-out children means every row is
        // bound; a missing or hidden view counts as not shown.
        return results != null && results.isShown() && ((RecyclerView) results).getChildCount() == 3;
    }

    @Test
    public void matchesShowKathaFirstAndTheArrowRestoresTheTitle() throws Exception {
        // Katha is opened first so that the place the arrow returns to differs from Home.
        main.findViewById(R.id.katha).performClick();
        TestServer.waitFor(() -> true);
        search("Govardhan");
        TestServer.waitFor(this::resultsShown);
        assertEquals("Search", MainActivity.toolbarTitle.getText().toString());
        RecyclerView results = (RecyclerView) main.findViewById(R.id.search_recycler);
        // The expected order is both katha parts first, then the remaining match.
        String[] kathaFirst = {"Govardhan Leela Part 1", "Govardhan Leela Part 2", "Govardhan Dhari Aarti"};
        for (int i = 0; i < kathaFirst.length; i++) {
            TextView row = (TextView) results.getChildAt(i).findViewById(R.id.photo_name);
            assertEquals(kathaFirst[i], row.getText().toString());
        }

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The navigation arrow has no id, so it is found as the toolbar's ImageButton whose
        // drawable is the navigation icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        TestServer.waitFor(() -> true);
        // A null from findViewById shows that the results view was removed and not merely hidden.
        assertNull(main.findViewById(R.id.search_recycler));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Katha").isVisible());
        assertEquals("Katha", MainActivity.toolbarTitle.getText().toString());
    }

    @Test
    public void reboundResultsStartNoNewImageLoader() throws Exception {
        search("Govardhan");
        TestServer.waitFor(this::resultsShown);
        // Counted after the first results are shown, so the loader made for them is already
        // included.
        long loaders = picassoDispatchers();
        ((RecyclerView) main.findViewById(R.id.search_recycler)).getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged rebinds every row; the rebinding must reuse the existing loader, so
        // the count must not grow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.waitFor(this::resultsShown);
        assertEquals(loaders, picassoDispatchers());
    }

    /** Each image loader runs its own dispatcher thread. */
    private static long picassoDispatchers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void noMatchSaysSo() throws Exception {
        search("zzz");
        // Waiting for the appcompat AlertDialog type skips any other kind of dialog that may be
        // the latest.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("No match found.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // When nothing matches, no Search fragment is added and the title stays Home.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Search"));
        assertEquals("Home", MainActivity.toolbarTitle.getText().toString());
    }

    @Test
    public void unreachableServerOffersTryAgainWhichSearchesAgain() throws Exception {
        // Nothing listens on port 9 here, so the search request fails and the retry dialog
        // appears.
        TestServer.unreachable();
        search("Govardhan");
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Search"));

        // Points the app back at the server, which was never stopped, before try_again is clicked.
        TestServer.start();
        retry.findViewById(R.id.try_again).performClick();
        TestServer.waitFor(this::resultsShown);
        // The retry dialog must close once the results show.
        assertFalse(retry.isShowing());
        assertEquals("Search", MainActivity.toolbarTitle.getText().toString());
    }
}
