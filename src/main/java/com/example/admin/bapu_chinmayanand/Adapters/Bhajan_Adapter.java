/*
 * Lists bhajan albums with a network thumbnail and a title in a custom typeface, and puts an
 * interstitial ad in front of opening an album. The constructor takes the shared image loader and
 * builds one interstitial and one ad request, which every row's tap reuses. On a tap the ad is
 * asked to load; if one is already loaded it is shown and the album opens from onAdClosed,
 * otherwise the album opens at once.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.admin.bapu_chinmayanand.Bhajans.Bhajan_Album_Videos;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.other.FadeInNetworkImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Adapter for bhajan albums: thumbnail and title per row, and a tap opens Bhajan_Album_Videos.
 */
public class Bhajan_Adapter extends RecyclerView.Adapter<Bhajan_Adapter.ItemHolder> {
    private ArrayList<Model_Bhajan_Class> itemsList;
    private Context mContext;
    ImageLoader imageLoader;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    public Bhajan_Adapter(Context context, ArrayList<Model_Bhajan_Class> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        // One image loader for the whole app, so thumbnails share its memory cache.
        imageLoader = Volley_Image.getInstance(mContext).getImageLoader();
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_id));
        // Built once and passed to every loadAd call.
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.katha_adapter, null);
        ItemHolder mh = new ItemHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        try {
            // Image and title errors are swallowed here, so the click listener below is still
            // attached.
            try {
                holder.itemImage.setImageUrl(itemsList.get(position).getAlbumthumb(), imageLoader);
                holder.title.setText(itemsList.get(position).getAlbumtitle());
            } catch (Exception e) {
            }
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadAd only starts a request, so isLoaded on the next line reflects an ad
                    // loaded by an earlier tap.
                    mInterstitialAd.loadAd(adRequest);
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(mContext, Bhajan_Album_Videos.class);
                        // NEW_TASK lets startActivity work when mContext is not an Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Bhajan_Album_Videos receives the album through these two extras.
                        i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                        i.putExtra("album_id", itemsList.get(position).getId());
                        mContext.startActivity(i);
                    }
                    // The listener is replaced on every tap, so closing the ad opens the album of
                    // the row tapped last.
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
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return (itemsList.size());
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected FadeInNetworkImageView itemImage;
        protected RelativeLayout relativeLayout;
        /**
         * Read from the assets once per holder, not once per bind.
         */
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/aparaj.ttf");

        public ItemHolder(View view) {
            super(view);
            this.itemImage = (FadeInNetworkImageView) view.findViewById(R.id.itemImage);
            this.title = (TextView) view.findViewById(R.id.photo_name);
            this.relativeLayout = (RelativeLayout) view.findViewById(R.id.wholelayout);
            // Long titles stop at two lines.
            title.setMaxLines(2);
            title.setTypeface(face);
        }
    }
}
