/*
 * Drives the Home tab of MainActivity, launched through TestServer.launch after setUp starts the
 * replacement server. It covers the featured-video slider, the thought text, the category rows
 * with their nested album lists, the More button that shows the ViewMoreHome fragment, and clicks
 * that start VideoPlayer or an album activity. Started activities are not run; each click's Intent
 * is read back from Robolectric's shadow activity. Only the player is then built from a captured
 * intent, to check what it shows. Helpers walk rows and view trees to find albums, gaps and texts.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.example.admin.bapu_chinmayanand.Bhajans.Bhajan_Album_Videos;
import com.example.admin.bapu_chinmayanand.Katha_Tab.Katha_Album_Videos;
import com.example.admin.bapu_chinmayanand.other.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Home tab as the launcher opens it against the replacement server: 3 featured videos, the
 * first suvichar "Serve all, love all." and six categories (Latest/Krishna/Ram katha, then
 * Latest/Krishna/Hanuman bhajan; both "Latest" ones hold 13 albums).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set afresh by setUp for each test; the first test replaces it with a second launch.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        main = launch();
    }

    private static MainActivity launch() throws Exception {
        return TestServer.launch().get();
    }

    @Test
    public void homeShowsSlidesThoughtAndOneRowPerCategory() throws Exception {
        // A second launch in the same process must show the same rows, not each one twice.
        main = launch();
        SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider);
        // Auto-cycling is stopped so the slider only moves when the test moves it. Position 0 is
        // set without animation so the first slide is current at once.
        slider.stopAutoCycle();
        slider.setCurrentPosition(0, false);
        String[] titles = {"Vrindavan Katha Day 1", "Sita Ram Vivah Prasang", "Radha & Krishna Milan"};
        for (String title : titles) {
            assertEquals(title, slider.getCurrentSlider().getDescription());
            // After three moves through three slides the slider wraps back to the first, which the
            // check after the loop confirms.
            slider.moveNextPosition(false);
        }
        assertEquals(titles[0], slider.getCurrentSlider().getDescription());
        assertEquals("Serve all, love all.", ((TextView) main.findViewById(R.id.thought)).getText().toString());

        RecyclerView rows = (RecyclerView) main.findViewById(R.id.recycler_view);
        // There are six rows, one per category. Positions 0–2 hold the katha categories and 3–5
        // the bhajan ones, so position 3 is "Latest bhajan", expected with its two leading spaces.
        assertEquals(6, rows.getAdapter().getItemCount());
        View bhajanRow = rows.getLayoutManager().findViewByPosition(3);
        assertEquals("  Latest bhajan", ((TextView) bhajanRow.findViewById(R.id.itemTitle)).getText().toString());
        RecyclerView albums = (RecyclerView) bhajanRow.findViewById(R.id.recycler_view_list);
        assertEquals(13, albums.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out album, which is the first of the 13 while the list
        // sits at its start.
        assertEquals("Morning Bhajan Sangrah", ((TextView) albums.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void reboundRowsKeepTheirAlbumSpacing() throws Exception {
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Records the left decoration width of the first album in the first row, rebinds every
        // row, then expects the same width. A gap that grew on each bind would fail here.
        int left = firstAlbumLeftGap(rows);
        rows.getAdapter().notifyDataSetChanged();
        TestServer.waitFor(() -> true);
        assertEquals(left, firstAlbumLeftGap(rows));
    }

    private static int firstAlbumLeftGap(RecyclerView rows) {
        // Row 0 must be laid out for findViewByPosition to return it; otherwise the chained call
        // throws a NullPointerException.
        RecyclerView albums = (RecyclerView) rows.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.recycler_view_list);
        return albums.getLayoutManager().getLeftDecorationWidth(albums.getChildAt(0));
    }

    @Test
    public void playIconAndSlideOpenThePlayerOnTheCurrentSlide() throws Exception {
        SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider);
        slider.stopAutoCycle();
        // Position 1 is the second slide, "Sita Ram Vivah Prasang". Both the pplay1 icon and the
        // slide itself must start the player with that slide's id and title.
        slider.setCurrentPosition(1, false);
        main.findViewById(R.id.pplay1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("yt000000038", play.getStringExtra("youtube_id"));
        assertEquals("Sita Ram Vivah Prasang", play.getStringExtra("Video_Title"));

        ((View) findText(slider, "Sita Ram Vivah Prasang").getParent()).performClick();
        // The slide was clicked through the parent of its description text, found by matching that
        // text. It must start an intent carrying the same extras as the icon.
        Intent slide = shadowOf(main).getNextStartedActivity();
        assertEquals("yt000000038", slide.getStringExtra("youtube_id"));
        assertEquals("Sita Ram Vivah Prasang", slide.getStringExtra("Video_Title"));

        // Building the player from the captured intent checks that it shows the title and loads
        // the embed address ending in that id.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        assertEquals("Sita Ram Vivah Prasang", ((TextView) player.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://www.youtube.com/embed/yt000000038",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreListsTheWholeCategoryAndBackReturnsHome() throws Exception {
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.recycler_view);
        // More on row 0, "Latest katha", must show the ViewMoreHome fragment with all 13 albums
        // and put the category name in the toolbar.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnMore).performClick();
        TestServer.waitFor(() -> true);
        Fragment more = main.getSupportFragmentManager().findFragmentByTag("ViewMoreHome");
        assertTrue(more.isVisible());
        // toolbarTitle is a static field of MainActivity, read here without an activity reference.
        assertEquals("Latest katha", MainActivity.toolbarTitle.getText().toString());
        RecyclerView grid = (RecyclerView) more.getView().findViewById(R.id.recycler_view);
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals("Bhagwat Katha Vrindavan", ((TextView) grid.getChildAt(0).findViewById(R.id.photo_name)).getText().toString());

        // Back must return to the fragment tagged "Home" and restore its title.
        main.onBackPressed();
        TestServer.waitFor(() -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Home").isVisible());
        assertEquals("Home", MainActivity.toolbarTitle.getText().toString());
    }

    @Test
    public void playAndMoreOnAFeedWithNoFeaturedVideosAndAnEmptyCategoryDoNothingHarmful() throws Exception {
        // The launcher parses the reply, then starts MainActivity.
        new Home_Json("{\"status\":\"success\",\"FeaturedVid\":[],\"Suvichar\":[],\"category1\":[]}");
        // The parsed feed holds no featured videos, no suvichar and one empty category. With it,
        // MainActivity is built directly, and the play icon must start nothing.
        MainActivity bare = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> true);
        bare.findViewById(R.id.pplay1).performClick();
        assertNull(shadowOf(bare).getNextStartedActivity());

        RecyclerView rows = (RecyclerView) bare.findViewById(R.id.recycler_view);
        // More on the empty category still shows ViewMoreHome but leaves the toolbar at "Home".
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnMore).performClick();
        TestServer.waitFor(() -> true);
        assertTrue(bare.getSupportFragmentManager().findFragmentByTag("ViewMoreHome").isVisible());
        assertEquals("Home", MainActivity.toolbarTitle.getText().toString());
    }

    @Test
    public void albumOpensKathaOrBhajanVideosByCategoryName() throws Exception {
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Row 0 is a katha category and row 3 a bhajan one. The first album of each must open the
        // matching album activity, with its title and id as string extras.
        openFirstAlbum(rows, 0);
        Intent katha = shadowOf(main).getNextStartedActivity();
        assertEquals(Katha_Album_Videos.class.getName(), katha.getComponent().getClassName());
        assertEquals("Bhagwat Katha Vrindavan", katha.getStringExtra("album_title"));
        assertEquals("1", katha.getStringExtra("album_id"));

        openFirstAlbum(rows, 3);
        Intent bhajan = shadowOf(main).getNextStartedActivity();
        assertEquals(Bhajan_Album_Videos.class.getName(), bhajan.getComponent().getClassName());
        assertEquals("Morning Bhajan Sangrah", bhajan.getStringExtra("album_title"));
        assertEquals("18", bhajan.getStringExtra("album_id"));
    }

    /**
     * Clicks the image of the first laid-out album in the given row.
     */
    private static void openFirstAlbum(RecyclerView rows, int row) {
        RecyclerView albums = (RecyclerView) rows.getLayoutManager().findViewByPosition(row)
                .findViewById(R.id.recycler_view_list);
        albums.getChildAt(0).findViewById(R.id.itemImage).performClick();
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals the given
     * string, or null when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
