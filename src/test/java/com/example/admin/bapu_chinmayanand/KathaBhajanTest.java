/*
 * Tests the Katha and Bhajan tabs, their paged album lists, the album video screens and the
 * drawer's bhajan list in Robolectric, against the replacement server that setUp starts. Helpers
 * wait until a RecyclerView holds a given row count, scroll until a position's row is bound, and
 * read a tab button's selection from its background colour. Some checks read the static pagescount
 * and isLastPage of Katha_Latest_Button. TestServer.unreachable and start switch request failures
 * on and off within one test, to drive toasts, retry dialogs and paging.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.example.admin.bapu_chinmayanand.Bhajans.Bhajan_Album_Videos;
import com.example.admin.bapu_chinmayanand.Drawer_items.Bhajan_List;
import com.example.admin.bapu_chinmayanand.Katha_Tab.Katha_Album_Videos;
import com.example.admin.bapu_chinmayanand.Katha_Tab.Katha_Latest_Button;
import com.example.admin.bapu_chinmayanand.other.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KathaBhajanTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Launcher first, as the app starts, then MainActivity with the launcher's intent. */
    private static MainActivity openMain() throws Exception {
        return TestServer.launch().get();
    }

    /** Waits until the list shown holds count rows. */
    private static RecyclerView waitForRows(Activity activity, int listId, int count) throws Exception {
        // The list is looked up again on every poll, since it may not exist yet or may be replaced
        // when a tab's fragment changes. Null, a missing adapter and any other count all keep the
        // wait going.
        TestServer.waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // Looked up once more after the wait, so the caller gets the list that met the count.
        return (RecyclerView) activity.findViewById(listId);
    }

    /** Scrolls the list to position (reaching the end asks for the next page) and returns its row. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // scrollToPosition only asks for a layout, so the wait lasts until a holder for that
        // position is bound.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) throws Exception {
        return ((TextView) row(list, position).findViewById(R.id.photo_name)).getText().toString();
    }

    private static boolean selected(Button button) {
        // A button counts as selected when its GradientDrawable colour equals the colour of the
        // selected drawable. Both backgrounds must be GradientDrawables for the casts to hold.
        int selectedColor = ((GradientDrawable) button.getContext().getDrawable(R.drawable.katha_upper_buttons_selected)).getColor().getDefaultColor();
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor() == selectedColor;
    }

    private static void assertOnlySelected(Activity activity, int selectedId, int... ids) {
        for (int id : ids) {
            // Each listed button must be selected exactly when it is the one given. For R.id.ram,
            // the latest, krishna and live buttons must all read unselected.
            assertEquals(id == selectedId, selected((Button) activity.findViewById(id)));
        }
    }

    @Test
    public void tabButtonsListTheirCategoryWithThePressedOneAloneSelected() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.katha).performClick();
        // Latest shows its first page of 10 albums and Ram has 2. Live has none, so the no-data
        // view shows and the list is gone.
        RecyclerView list = waitForRows(main, R.id.katha_latest_recycler, 10);
        assertEquals("Bhagwat Katha Vrindavan", title(list, 0));
        assertOnlySelected(main, R.id.latest, R.id.latest, R.id.krishna, R.id.ram, R.id.live);

        main.findViewById(R.id.ram).performClick();
        list = waitForRows(main, R.id.katha_latest_recycler, 2);
        assertEquals("Sundarkand Katha", title(list, 1));
        assertOnlySelected(main, R.id.ram, R.id.latest, R.id.krishna, R.id.ram, R.id.live);

        main.findViewById(R.id.live).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.katha_latest_recycler).getVisibility());

        main.findViewById(R.id.bhajan).performClick();
        // The bhajan tab's buttons appear only after its content is in place, so the wait comes
        // before the click. They reuse the latest, krishna and live ids, with hanuman as the
        // third.
        TestServer.waitFor(() -> main.findViewById(R.id.hanuman) != null);
        main.findViewById(R.id.hanuman).performClick();
        list = waitForRows(main, R.id.bhajan_latest_recycler, 2);
        assertEquals("Hanuman Chalisa", title(list, 0));
        assertOnlySelected(main, R.id.hanuman, R.id.latest, R.id.krishna, R.id.hanuman, R.id.live);
    }

    @Test
    public void aReplyForACategoryLeftBeforeItCameIsDropped() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.katha).performClick();
        waitForRows(main, R.id.katha_latest_recycler, 10);
        int[] finished = {0};
        // Counts finished requests on the shared Volley queue, whether they succeeded or failed.
        Volley_Image.getInstance(main).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished[0]++;
            }
        });
        main.findViewById(R.id.ram).performClick();
        main.findViewById(R.id.krishna).performClick();
        // Ram and Krishna are pressed before either reply arrives. Once both requests have
        // finished, the list must hold Krishna's albums, so the Ram reply was not shown, whenever
        // it came.
        TestServer.waitFor(() -> finished[0] == 2);
        assertEquals("Krishna Janm Katha", title(waitForRows(main, R.id.katha_latest_recycler, 2), 0));
    }

    @Test
    public void aTabsListLeavesWithItsTab() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.katha).performClick();
        waitForRows(main, R.id.katha_latest_recycler, 10);
        main.findViewById(R.id.bhajan).performClick();
        waitForRows(main, R.id.bhajan_latest_recycler, 10);
        // Coming back to Katha after Bhajan must show the katha list again from its first album.
        main.findViewById(R.id.katha).performClick();
        RecyclerView list = waitForRows(main, R.id.katha_latest_recycler, 10);
        assertEquals("Bhagwat Katha Vrindavan", title(list, 0));
        // Nothing the activity holds is left out of sight, as a list whose tab has gone would be.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertTrue(fragment.isVisible());
        }
    }

    @Test
    public void kathaListPagesTenAtATimeStepsBackOnAFailedPageAndStopsAtTheLast() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.katha).performClick();
        RecyclerView list = waitForRows(main, R.id.katha_latest_recycler, 10);

        // Page 2 fails: the page count steps back and the last-page mark more() set is cleared.
        TestServer.unreachable();
        // Row 9 is the last of the first page, so reaching it asks for page 2.
        row(list, 9);
        // The "network error" toast is the sign that the page request failed.
        TestServer.waitFor(() -> "network error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Katha_Latest_Button.pagescount);
        assertFalse(Katha_Latest_Button.isLastPage);

        // Count 13 makes two pages: page 2 brings the last three and marks the last page.
        TestServer.start();
        // Going to the top first makes the move back to row 9 a new scroll to the end, which asks
        // for page 2 again.
        row(list, 0);
        row(list, 9);
        list = waitForRows(main, R.id.katha_latest_recycler, 13);
        // Index 12 is the thirteenth and last album.
        assertEquals("Bhagwat Katha Prayag", title(list, 12));
        assertTrue(Katha_Latest_Button.isLastPage);
        assertEquals(2, Katha_Latest_Button.pagescount);
    }

    /** Scrolls to the end of the list shown and waits until its adapter is told of page two. */
    private static void pageTwoIsTold(RecyclerView list) throws Exception {
        // The flag is taken before scrolling, so a notice that comes during the wait is not
        // missed.
        boolean[] told = TestServer.watch(list);
        row(list, 9);
        TestServer.waitFor(() -> told[0]);
    }

    @Test
    public void pageTwoReachesTheListsShownAndAFailedKathaRefreshLetsTheNextOneRun() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.katha).performClick();
        pageTwoIsTold(waitForRows(main, R.id.katha_latest_recycler, 10));

        // The katha list fragment sits in katha_frame, inside the child manager of the fragment
        // tagged "Katha".
        Katha_Latest_Button katha = (Katha_Latest_Button) main.getSupportFragmentManager().findFragmentByTag("Katha")
                .getChildFragmentManager().findFragmentById(R.id.katha_frame);
        TestServer.unreachable();
        // A refresh that fails must not block the next one. After the error toast and a restart,
        // the second refresh must show the spinner at once and reload the first page of 10.
        katha.onRefresh();
        TestServer.waitFor(() -> "network error".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.start();
        katha.onRefresh();
        assertTrue(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        waitForRows(main, R.id.katha_latest_recycler, 10);

        // Switching to the bhajan tab must also get page 2 to its own list.
        main.findViewById(R.id.bhajan).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.bhajan_latest_recycler) != null);
        pageTwoIsTold(waitForRows(main, R.id.bhajan_latest_recycler, 10));
    }

    @Test
    public void albumOpensItsVideosAndAVideoOpensThePlayer() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.katha).performClick();
        RecyclerView list = waitForRows(main, R.id.katha_latest_recycler, 10);
        // Clicking the whole album row opens Katha_Album_Videos. Building it from the captured
        // intent shows the album title and its two videos.
        row(list, 0).findViewById(R.id.wholelayout).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(Katha_Album_Videos.class.getName(), album.getComponent().getClassName());

        Katha_Album_Videos videos = Robolectric.buildActivity(Katha_Album_Videos.class, album).setup().get();
        assertEquals("Bhagwat Katha Vrindavan", ((TextView) videos.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView rows = waitForRows(videos, R.id.videos_recycler, 2);
        assertEquals("Vrindavan Katha Day 2", title(rows, 1));
        // The second video's image opens the player with that video's YouTube id.
        row(rows, 1).findViewById(R.id.itemImage).performClick();
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("yt000000002", player.getStringExtra("youtube_id"));
    }

    @Test
    public void bhajanListPagesAllAlbumsAndAnAlbumRetriesUntilTheServerIsBack() throws Exception {
        MainActivity main = openMain();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        // Selecting the bhajan-list drawer item starts Bhajan_List, which is built here from the
        // captured intent.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_bhajan_list));
        Bhajan_List bhajanList = Robolectric.buildActivity(Bhajan_List.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = waitForRows(bhajanList, R.id.list_recycler, 10);
        pageTwoIsTold(list);
        // Page 2 adds 7 albums to the first 10, giving 17, and row 15 is "Hanuman Chalisa".
        list = waitForRows(bhajanList, R.id.list_recycler, 17);
        assertEquals("Hanuman Chalisa", title(list, 15));

        row(list, 15).findViewById(R.id.wholelayout).performClick();
        Intent album = shadowOf(bhajanList).getNextStartedActivity();
        assertEquals(Bhajan_Album_Videos.class.getName(), album.getComponent().getClassName());

        TestServer.unreachable();
        // With the server unreachable, the album screen keeps its title but shows a retry dialog.
        Bhajan_Album_Videos videos = Robolectric.buildActivity(Bhajan_Album_Videos.class, album).setup().get();
        assertEquals("Hanuman Chalisa", ((TextView) videos.findViewById(R.id.toolbar_title)).getText().toString());
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();

        TestServer.start();
        // After a restart, Try again must dismiss the dialog and load the album's two videos.
        dialog.findViewById(R.id.try_again).performClick();
        assertFalse(dialog.isShowing());
        RecyclerView rows = waitForRows(videos, R.id.videos_recycler, 2);
        assertEquals("Hanuman Ashtak", title(rows, 1));
    }
}
