/*
 * Checks the Quotes, Gallery, Wallpapers and Gallery_Data screens, each built directly by
 * Robolectric against the local server started in setUp. Adapters appear only after the server
 * replies, so every test first waits until the screen's RecyclerView has one. Rows are read
 * through row, which scrolls to the wanted position and lays it out. tap returns the intent a row
 * click starts, and assertPagerAt replays that intent into the full-screen pager to check where it
 * opens and how much it holds.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.example.admin.bapu_chinmayanand.Drawer_items.Gallery;
import com.example.admin.bapu_chinmayanand.Drawer_items.NewViewPager_Quotes;
import com.example.admin.bapu_chinmayanand.Drawer_items.New_Pager_Wallpapers;
import com.example.admin.bapu_chinmayanand.Drawer_items.Quotes_Nav;
import com.example.admin.bapu_chinmayanand.Drawer_items.Tab1;
import com.example.admin.bapu_chinmayanand.Drawer_items.Tab2;
import com.example.admin.bapu_chinmayanand.Drawer_items.Wallpaper;

import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The drawer's Quotes, Gallery and Wallpapers screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class QuotesGalleryTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void quotesListImagesAndTextsApartAndAnImageTapOpensItFullScreen() throws Exception {
        Quotes_Nav quotes = Robolectric.buildActivity(Quotes_Nav.class).setup().get();
        final RecyclerView images = (RecyclerView) quotes.findViewById(R.id.images_recycler);
        final RecyclerView texts = (RecyclerView) quotes.findViewById(R.id.text_recycler);
        // Both adapters must be present before counting, since the image quotes and the text
        // quotes fill two separate lists.
        TestServer.waitFor(() -> images.getAdapter() != null && texts.getAdapter() != null);

        // page 1 of the feed holds 10 quotes, alternating text and image
        assertEquals(5, images.getAdapter().getItemCount());
        // The first image quote's address ends in the server's quote image name, so this list
        // holds image entries and not text.
        assertTrue(Tab1.quotes_list.get(0).getImg().endsWith("/quote.png"));
        assertEquals(5, texts.getAdapter().getItemCount());
        assertEquals("Serve all, love all.", ((TextView) row(texts, 0)).getText().toString());
        assertEquals("Patience is the root of peace.", ((TextView) row(texts, 1)).getText().toString());

        // Position 3 is the fourth of five images, so the pager must open on item 3 of 5 and not
        // on item 0.
        Intent full = tap(quotes, images, 3);
        assertEquals(NewViewPager_Quotes.class.getName(), full.getComponent().getClassName());
        assertPagerAt(NewViewPager_Quotes.class, full, 3, 5);
    }

    @Test
    public void quotesPageTwoIsToldToTheShownListsAndKeepsOneSpacing() throws Exception {
        Quotes_Nav quotes = Robolectric.buildActivity(Quotes_Nav.class).setup().get();
        final RecyclerView images = (RecyclerView) quotes.findViewById(R.id.images_recycler);
        final RecyclerView texts = (RecyclerView) quotes.findViewById(R.id.text_recycler);
        TestServer.waitFor(() -> images.getAdapter() != null && texts.getAdapter() != null);
        // The observers are registered only after the first page is shown, so they catch only the
        // change made by loading page two.
        boolean[] imagesTold = TestServer.watch(images);
        boolean[] textsTold = TestServer.watch(texts);

        // page 2 of the feed holds one image and one text
        for (Fragment tab : quotes.getSupportFragmentManager().getFragments()) {
            if (tab instanceof Tab1) {
                ((Tab1) tab).more();
            } else if (tab instanceof Tab2) {
                ((Tab2) tab).more();
            }
        }
        // watch overrides only onChanged, so a flag turns true on notifyDataSetChanged and not on
        // range notifications such as notifyItemRangeInserted.
        TestServer.waitFor(() -> imagesTold[0] && textsTold[0]);
        // Five texts from page one plus the one text from page two make six.
        assertEquals(6, texts.getAdapter().getItemCount());
        // Loading more must not add the item decoration a second time.
        assertEquals(1, texts.getItemDecorationCount());
    }

    @Test
    public void aLongPressCopiesTheSelectedPartOfTheShownQuote() throws Exception {
        Quotes_Nav quotes = Robolectric.buildActivity(Quotes_Nav.class).setup().get();
        final RecyclerView texts = (RecyclerView) quotes.findViewById(R.id.text_recycler);
        TestServer.waitFor(() -> texts.getAdapter() != null);
        // The server's quote is "Speak the <b>truth</b>, and speak it kindly."
        TextView quote = (TextView) row(texts, 2);
        assertEquals("Speak the truth, and speak it kindly.", quote.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE);
        int start = quote.getText().toString().indexOf("kindly");
        // Both selections cover the six letters of "kindly"; the second runs backwards, end before
        // start, and must still copy the same word.
        int[][] selections = {{start, start + 6}, {start + 6, start}};
        for (int[] selection : selections) {
            Selection.setSelection((Spannable) quote.getText(), selection[0], selection[1]);
            quote.performLongClick();
            assertEquals("kindly", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // Setting the clip to empty text between rounds keeps the first round's copy from
            // passing the second check.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    @Test
    public void galleryPagesTenAtATimeAndATapOpensThePagerThere() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        final RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.gallery_recycler);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        // The first page holds ten images.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertTrue(Gallery.images.get(9).getImg().endsWith("/gallery.png"));

        // Scrolling to the last loaded row is what must bring in the next page; the two-second
        // idle lets the smooth scroll finish.
        grid.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Ten images plus the three on the next page make thirteen.
        TestServer.waitFor(() -> Gallery.images.size() == 13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A large scroll reaches the end of the grid, whose last position must be 12, the
        // thirteenth image.
        grid.scrollBy(0, 10000);
        assertEquals(12, ((GridLayoutManager) grid.getLayoutManager()).findLastVisibleItemPosition());

        Intent full = tap(gallery, grid, 11);
        assertEquals(NewViewPager.class.getName(), full.getComponent().getClassName());
        // The pager must open at 11 and hold all 13 images, including those from the second page.
        assertPagerAt(NewViewPager.class, full, 11, 13);
    }

    @Test
    public void aClosedGalleryDataScreenIsFreed() throws Exception {
        ActivityController<Gallery_Data> screen = Robolectric.buildActivity(Gallery_Data.class).setup();
        // A weak reference does not keep the activity alive, so it clears only once nothing else
        // holds the destroyed screen.
        WeakReference<Gallery_Data> ref = new WeakReference<>(screen.get());
        screen.pause().stop().destroy();
        // The controller holds the activity strongly, so it must be dropped before the activity
        // can be collected.
        screen = null;
        // System.gc is only a request, so the loop retries up to fifty times, about one second of
        // sleeps, and stops as soon as the reference clears.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }

    @Test
    public void wallpapersListTheirOwnImagesAndATapOpensTheirPager() throws Exception {
        Wallpaper wallpaper = Robolectric.buildActivity(Wallpaper.class).setup().get();
        final RecyclerView grid = (RecyclerView) wallpaper.findViewById(R.id.gallery_recycler);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(10, grid.getAdapter().getItemCount());
        // The wallpaper list must hold its own images, whose names differ from the gallery's.
        assertTrue(Wallpaper.wallpapers.get(0).getImg().endsWith("/wallpaper.png"));

        Intent full = tap(wallpaper, grid, 4);
        assertEquals(New_Pager_Wallpapers.class.getName(), full.getComponent().getClassName());
        // Position 4 lies within the first ten, and no second page has been loaded, so the pager
        // holds ten.
        assertPagerAt(New_Pager_Wallpapers.class, full, 4, 10);
    }

    /** The row at position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        // Rows far from the top are not bound until they are scrolled into view, and
        // findViewHolderForAdapterPosition returns null for unbound rows; the short idle lets
        // layout run.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the image at position and returns the activity it starts. */
    private static Intent tap(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        // getNextStartedActivity returns null if the click started nothing, and the caller's class
        // check then fails.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertPagerAt(Class<? extends Activity> type, Intent intent, int position, int count) {
        // The target activity is built from the intent, so the intent's extras decide the pager's
        // start position.
        Activity full = Robolectric.buildActivity(type, intent).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(position, pager.getCurrentItem());
        assertEquals(count, pager.getAdapter().getCount());
    }
}
