/*
 * Binds each ringtone title to a row and wires its play button to the one shared player. A tap
 * resets the player, points it at the row's audio file, shows the row's spinner and prepares
 * asynchronously; the prepared callback hides the spinner and starts playback. The field current
 * remembers the last tapped row, so a repeat tap can tell pausing from replaying.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.admin.bapu_chinmayanand.Model_Classes.Model_singer_audio;
import com.example.admin.bapu_chinmayanand.R;

import java.util.ArrayList;

/**
 * Ringtone list; a row's play button plays its audio, and a second tap while it plays pauses it.
 * The player is static and never null, since Ringtones pauses, releases and replaces it.
 */
public class Adapter_singer_ringtone extends RecyclerView.Adapter<Adapter_singer_ringtone.ItemHolder> {
    public static MediaPlayer player = new MediaPlayer();
    private ArrayList<Model_singer_audio> itemsList;
    private Context mContext;
    /**
     * Index of the row last started; -1 until the first tap, so no row matches at first.
     */
    int current = -1;

    public Adapter_singer_ringtone(Context context, ArrayList<Model_singer_audio> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_adapter, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        holder.txt_title.setText(itemsList.get(position).getTitle());
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses only when the same row is tapped while it plays. Example: with row 3
                // playing, a tap on row 3 pauses; a further tap on row 3 while paused falls
                // through and restarts it from the beginning; a tap on row 5 stops row 3 through
                // the reset below.
                if (current == position && player.isPlaying()) {
                    player.pause();
                    return;
                }
                current = position;
                try {
                    // reset returns the player to its idle state, which setDataSource requires,
                    // whatever the player was doing before.
                    player.reset();
                    player.setDataSource(itemsList.get(position).getAudio_file());
                    holder.songProgress.setVisibility(View.VISIBLE);
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            holder.songProgress.setVisibility(View.GONE);
                            mp.start();
                        }
                    });
                    // prepareAsync keeps the main thread free while the audio loads; playback
                    // starts only in onPrepared.
                    player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        protected TextView txt_title;
        protected ImageView play;
        protected ProgressBar songProgress;

        public ItemHolder(View view) {
            super(view);
            this.txt_title = (TextView) view.findViewById(R.id.txt_title);
            this.play = (ImageView) view.findViewById(R.id.play);
            this.songProgress = (ProgressBar) view.findViewById(R.id.songProgress);
        }
    }
}
