/*
 * Lists katha albums with a thumbnail and a two-line title in a bundled font, and opens
 * Katha_Album_Videos with the album's title and id on a tap. The image loader is fetched once in
 * the constructor and reused for every bind. One interstitial ad and one ad request are shared by
 * all rows. A tap shows the ad if it is already loaded and otherwise opens the album screen at
 * once. The listener set on each tap opens the album when a shown ad is closed.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.admin.bapu_chinmayanand.Katha_Tab.Katha_Album_Videos;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Katha_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.other.FadeInNetworkImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Katha_Adapter extends RecyclerView.Adapter<Katha_Adapter.ItemHolder> {
    private ArrayList<Model_Katha_Class> itemsList;
    private Context mContext;
    /**
     * This loader is fetched once and shared by all binds, whereas the bhajan list fetches one on
     * every bind.
     */
    ImageLoader imageLoader;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    public Katha_Adapter(Context context, ArrayList<Model_Katha_Class> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        // Two statements share this line: the loader is stored, and then the interstitial is
        // created.
        imageLoader = Volley_Image.getInstance(mContext).getImageLoader();  mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_id));
        // This request is reused on every tap, and addTestDevice marks the given device id as a
        // test device.
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a parent, the root layout attributes are not applied as params here, and the
        // RecyclerView supplies default ones.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.katha_adapter, null);
        ItemHolder mh = new ItemHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        try {
            // This logs the thumbnail URL at error level under the tag image. It sits outside the
            // inner try, so an exception here jumps to the outer catch, which prints nothing, and
            // the row gets no tap handler.
            Log.e("image", itemsList.get(position).getAlbumthumb());
            // Errors here are printed; the click handler below is still set.
            try {
                holder.itemImage.setImageUrl(itemsList.get(position).getAlbumthumb(), imageLoader);
                holder.title.setText(itemsList.get(position).getAlbumtitle());
            } catch (Exception e) {
                e.printStackTrace();
            }holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadAd is asynchronous, so isLoaded reflects an ad readied by an earlier
                    // request. With none ready, the album opens immediately.
                    mInterstitialAd.loadAd(adRequest);
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(mContext, Katha_Album_Videos.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an
                        // Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                        i.putExtra("album_id", itemsList.get(position).getId());
                        mContext.startActivity(i);
                    }
                    // Each tap replaces the listener, so a closed ad opens the album for the most
                    // recently tapped position.
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            Intent i = new Intent(mContext, Katha_Album_Videos.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                            i.putExtra("album_id", itemsList.get(position).getId());
                            mContext.startActivity(i);
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }
    @Override
    public int getItemCount() {
        // The row count is the size of the stored list.
        return (itemsList.size());
    }

    /**
     * The holder is an inner class so that it can read mContext for the font asset.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected FadeInNetworkImageView itemImage;
        protected RelativeLayout relativeLayout;
        /**
         * This field initializer runs before the constructor body, creating a new Typeface for
         * every holder.
         */
        Typeface face=Typeface.createFromAsset(mContext.getAssets(),"fonts/aparaj.ttf");
        public ItemHolder(View view) {
            super(view);
            this.itemImage = (FadeInNetworkImageView) view.findViewById(R.id.itemImage);
            this.title = (TextView) view.findViewById(R.id.photo_name);
            this.relativeLayout = (RelativeLayout) view.findViewById(R.id.wholelayout);
            title.setMaxLines(2);
            title.setTypeface(face);
            // This root listener does nothing; taps are handled on relativeLayout at bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
