/*
 * Checks the Ringtones screen against the local server. It lists the server's ringtone titles, and
 * a row's play button toggles the shared static Adapter_singer_ringtone.player between playing and
 * paused. ShadowMediaPlayer needs media info registered for a data source before it can play it,
 * so the first test registers the ringtone file's address before the screen opens. The second test
 * asks the screen for more rows and waits until its list adapter is notified.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.admin.bapu_chinmayanand.Adapters.Adapter_singer_ringtone;
import com.example.admin.bapu_chinmayanand.Drawer_items.Ringtones;
import com.example.admin.bapu_chinmayanand.other.Internet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void ringtonesListTitlesAndPlayTogglesThePlayer() throws Exception {
        // Built from Internet.serverUrl after setUp has pointed it at the local server, so it
        // matches the address the player is given.
        String tone = Internet.serverUrl + "/appserver/ringtone_file/tone.wav";
        // Registers a duration and a preparation delay for this source with ShadowMediaPlayer,
        // which needs such info before it can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<Ringtones> controller = Robolectric.buildActivity(Ringtones.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.ringtone_recycler);
        // Waiting for three child views, and not just the adapter, makes sure every row is laid
        // out before it is read.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("Om Namah Shivay Tone", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Jai Shri Ram Tone", ((TextView) list.getChildAt(2).findViewById(R.id.txt_title)).getText().toString());

        View play = list.getChildAt(1).findViewById(R.id.play);
        play.performClick();
        // Idling lets the player finish preparing before it is checked as playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Adapter_singer_ringtone.player.isPlaying());
        assertEquals(DataSource.toDataSource(tone), shadowOf(Adapter_singer_ringtone.player).getDataSource());

        // A second click on the same row must pause the player at once, with no idle in between.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(Adapter_singer_ringtone.player).getState());

        // leaving the screen pauses a playing ringtone
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Adapter_singer_ringtone.player.isPlaying());
        // Pausing the activity must also pause a ringtone that is playing.
        controller.pause();
        assertFalse(Adapter_singer_ringtone.player.isPlaying());
    }

    @Test
    public void aLaterPageIsToldToTheShownList() throws Exception {
        Ringtones ringtones = Robolectric.buildActivity(Ringtones.class).setup().get();
        final RecyclerView list = (RecyclerView) ringtones.findViewById(R.id.ringtone_recycler);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // watch flags only notifyDataSetChanged, so more must end in that call for the flag to
        // turn true.
        boolean[] told = TestServer.watch(list);
        ringtones.more();
        TestServer.waitFor(() -> told[0]);
    }
}
