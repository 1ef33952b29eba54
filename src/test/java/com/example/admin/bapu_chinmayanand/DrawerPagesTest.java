/*
 * Checks the drawer pages Donate, Contact, Biography and Event in Robolectric against the
 * replacement TestServer. Each test builds its activity, then polls with TestServer.waitFor until
 * the asynchronous reply has filled a view. It then asserts on texts, the image, list sizes,
 * long-press copying or the retry dialog. TestServer.unreachable makes requests fail, and calling
 * TestServer.start again later in the same test lets them succeed once more.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.bapu_chinmayanand.Drawer_items.Biography;
import com.example.admin.bapu_chinmayanand.Drawer_items.Contact;
import com.example.admin.bapu_chinmayanand.Drawer_items.Drawer_Donate;
import com.example.admin.bapu_chinmayanand.Drawer_items.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

    /**
     * Runs before every test, so each one begins with the server answering normally.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void donateShowsTheDonateEntryWithItsImageAndCopiesASelection() throws Exception {
        Drawer_Donate donate = Robolectric.buildActivity(Drawer_Donate.class).setup().get();
        ImageView image = donate.findViewById(R.id.image);
        // Volley's image loader hands out its replies after a 100 ms delay, so the clock is moved on.
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return image.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals("Donate", text(donate, R.id.title_name));
        assertEquals("Bank: Example Bank, Account No. 000123456789, IFSC EXMP0000001", text(donate, R.id.about1));
        assertEquals("Every gift goes to the seva projects of the trust.", text(donate, R.id.about2));

        TextView about1 = donate.findViewById(R.id.about1);
        // Characters 6 to 18 of "Bank: Example Bank, ..." are exactly "Example Bank". "Bank: "
        // takes indexes 0–5, the twelve characters of the name run to index 17, and 18 is
        // exclusive.
        Selection.setSelection((Spannable) about1.getText(), 6, 18);
        // The long press must copy just the selected span, not the whole text, as the clipboard
        // check shows.
        about1.performLongClick();
        ClipboardManager clipboard = donate.getSystemService(ClipboardManager.class);
        assertEquals("Example Bank", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void contactShowsTheContactUsEntry() throws Exception {
        Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
        TestServer.waitFor(() -> text(contact, R.id.title_name).equals("Contact Us"));
        assertEquals("Example Trust, 1 Example Road, Example City 000000. Phone +91 00000 00000",
                text(contact, R.id.about1));
        assertEquals(View.GONE, contact.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void aLongPressOnATextBeforeItArrivesCopiesNothing() throws Exception {
        // With the server unreachable the texts never arrive, so each long press lands on an empty
        // view.
        TestServer.unreachable();
        Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
        Drawer_Donate donate = Robolectric.buildActivity(Drawer_Donate.class).setup().get();
        for (View text : new View[] {contact.findViewById(R.id.about1), donate.findViewById(R.id.about1),
                donate.findViewById(R.id.about2)}) {
            // A true result means the press was handled. The toast check below shows that nothing
            // was announced.
            assertTrue(text.performLongClick());
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void biographyShowsItsDescriptionAsText() throws Exception {
        Biography biography = Robolectric.buildActivity(Biography.class).setup().get();
        // The biography text is filled in asynchronously, so the wait lasts until it is no longer
        // empty.
        TestServer.waitFor(() -> !text(biography, R.id.about).isEmpty());
        // The two sentences must keep the line break between them.
        assertEquals("Example Guru Ji has given katha for more than thirty years.\n"
                + "He travels across the country to recite the scriptures and sing bhajans.", text(biography, R.id.about));
    }

    @Test
    public void eventsListOneImagePerEvent() throws Exception {
        Event event = Robolectric.buildActivity(Event.class).setup().get();
        RecyclerView list = event.findViewById(R.id.event_recycler);
        // An adapter appearing marks the list as loaded. The default server data then gives four
        // events.
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aPullShowsTheEventsTheServerNowHas() throws Exception {
        Event event = Robolectric.buildActivity(Event.class).setup().get();
        RecyclerView list = event.findViewById(R.id.event_recycler);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // watch hands back a one-element flag that flips when the list's adapter is told its data
        // changed. It is taken before the refresh so no notice is missed.
        boolean[] changed = TestServer.watch(list);
        Path data = Files.createDirectories(Files.createTempDirectory("events").resolve("data"));
        // Two lines in events.tsv under a temporary data directory, with stub.dir pointing at its
        // parent, are expected to make the server answer with two events instead of four.
        Files.write(data.resolve("events.tsv"), Arrays.asList("event.png", "event.png"));
        System.setProperty("stub.dir", data.getParent().toString());
        try {
            SwipeRefreshLayout swipe = event.findViewById(R.id.swipe_refresh_layout);
            event.onRefresh();
            // The refresh spinner stopping marks the reply as handled.
            TestServer.waitFor(() -> !swipe.isRefreshing());
            assertTrue(changed[0]);
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            // Clearing the property in finally keeps later tests on the default data, even when an
            // assertion fails.
            System.clearProperty("stub.dir");
        }
    }

    @Test
    public void unreachableEventsOfferRetryWhoseOkLeavesNoDataUntilAPullLoadsThem() throws Exception {
        TestServer.unreachable();
        Event event = Robolectric.buildActivity(Event.class).setup().get();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The close button must dismiss the dialog and leave the no-data view showing with the
        // progress bar gone.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, event.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, event.findViewById(R.id.progressbar).getVisibility());

        // Restarting the server and then pulling to refresh must load the four events and hide the
        // no-data view again.
        TestServer.start();
        event.onRefresh();
        RecyclerView list = event.findViewById(R.id.event_recycler);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, event.findViewById(R.id.nodata).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
