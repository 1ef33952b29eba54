/*
 * Shows a scrollable list of bhajan albums, each row holding a thumbnail loaded through the
 * Volley_Image loader and a two-line title in a bundled font, and opens Bhajan_Album_Videos with
 * the album's title and id when a row is tapped. The constructor prepares one interstitial ad and
 * one ad request, and every row's tap handler shares them. A tap asks for an ad and shows it if
 * one is already loaded; otherwise it goes straight to the album screen. The ad listener set on
 * each tap opens the album screen once a shown ad is closed, and it uses the position of the
 * latest tap.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.admin.bapu_chinmayanand.Bhajans.Bhajan_Album_Videos;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_List;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.other.FadeInNetworkImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Bhajan_List_Adapter extends RecyclerView.Adapter<Bhajan_List_Adapter.ItemHolder> {
    /**
     * The caller's list is stored by reference, not copied, so the adapter reads whatever that
     * list holds at bind and count time.
     */
    private ArrayList<Model_Bhajan_List> itemsList;
    private Context mContext;
    /**
     * This single interstitial is shared by every row's tap handler, and its ad unit id comes from
     * a string resource.
     */
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    public Bhajan_List_Adapter(Context context, ArrayList<Model_Bhajan_List> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_id));
        // The request is built once and reused on every tap, and addTestDevice marks the given
        // device id as a test device for these requests.
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
    }

    /**
     * The row is inflated without a parent, so the root attributes of its layout are not turned
     * into layout params here, and the RecyclerView supplies default ones.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adapter, null);
        ItemHolder mh = new ItemHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        try {
            // The loader is looked up again on every bind. Any exception in the three view updates
            // below is printed, and the tap handler is still attached.
            ImageLoader imageLoader = Volley_Image.getInstance(mContext).getImageLoader();
            try {
                holder.itemImage.setImageUrl(itemsList.get(position).getAlbumthumb(), imageLoader);
                holder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.title.setText(itemsList.get(position).getAlbumtitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The position is captured as a final value at bind time, so the handler uses the
            // index the row had when it was last bound.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadAd returns before any ad arrives, so isLoaded here reflects an ad
                    // readied by an earlier request. When no ad is ready, the album screen opens
                    // at once.
                    mInterstitialAd.loadAd(adRequest);
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(mContext, Bhajan_Album_Videos.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The same two extra keys, album_title and album_id, are sent again in the
                        // ad-closed path below, so any change must be made in both places.
                        i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                        i.putExtra("album_id", itemsList.get(position).getId());
                        mContext.startActivity(i);
                    }
                    // setAdListener replaces the previous listener on every tap. onAdClosed runs
                    // after a shown ad is dismissed and opens the album for the position captured
                    // by the latest tap.
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            Intent i = new Intent(mContext, Bhajan_Album_Videos.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                            i.putExtra("album_id", itemsList.get(position).getId());
                            mContext.startActivity(i);
                        }
                    });
                }
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The row count is the size of the stored list.
     */
    @Override
    public int getItemCount() {
        return (itemsList.size());
    }

    /**
     * The holder is a non-static inner class so that it can reach mContext for the font asset. It
     * looks up the three views once for each inflated row.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected FadeInNetworkImageView itemImage;
        protected RelativeLayout relativeLayout;

        public ItemHolder(View view) {
            super(view);
            this.itemImage = (FadeInNetworkImageView) view.findViewById(R.id.itemImage);
            this.title = (TextView) view.findViewById(R.id.photo_name);
            this.relativeLayout = (RelativeLayout) view.findViewById(R.id.wholelayout);
            // A new Typeface is created from assets each time a holder is built.
            Typeface face= Typeface.createFromAsset(mContext.getAssets(),"fonts/aparaj.ttf");
            title.setMaxLines(2);
            title.setTypeface(face);
            // This listener on the row's root does nothing; taps are handled by the listener that
            // bind puts on relativeLayout.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
