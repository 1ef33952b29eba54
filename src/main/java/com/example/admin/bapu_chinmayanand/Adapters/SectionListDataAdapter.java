/*
 * Fills album cards with a thumbnail fetched through the shared Volley ImageLoader and the album
 * title, and opens the album's video screen when the thumbnail is tapped. The category name picks
 * the screen: a name containing katha goes to Katha_Album_Videos, and any other name goes to
 * Bhajan_Album_Videos. Each screen receives the album's title and id as extras.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.admin.bapu_chinmayanand.Bhajans.Bhajan_Album_Videos;
import com.example.admin.bapu_chinmayanand.Katha_Tab.Katha_Album_Videos;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_category;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<Model_category> itemsList;
    private Context mContext;

    public SectionListDataAdapter(Context context, ArrayList<Model_category> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_single_card, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {


        // The loader comes from the Volley_Image singleton, so every row shares one cache;
        // NetworkImageView drops its earlier request when a recycled view is given a new URL.
        ImageLoader imageLoader = Volley_Image.getInstance(mContext).getImageLoader();
        holder.itemImage.setImageUrl(itemsList.get(position).getAlbumthumb(), imageLoader);
        holder.name.setText(itemsList.get(position).getAlbumtitle());
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is a case-sensitive substring match: catname "katha_albums" opens
                // Katha_Album_Videos, while "Katha" or "bhajan" opens Bhajan_Album_Videos.
                if (itemsList.get(position).getCatname().contains("katha")) {
                    Intent i = new Intent(mContext, Katha_Album_Videos.class);
                    // NEW_TASK allows the start when mContext is an application or other
                    // non-Activity context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                    i.putExtra("album_id", itemsList.get(position).getId());
                    mContext.startActivity(i);
                } else {
                    Intent i = new Intent(mContext, Bhajan_Album_Videos.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                    i.putExtra("album_id", itemsList.get(position).getId());
                    mContext.startActivity(i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Caches the card's thumbnail and title views so that binding does no lookups.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected NetworkImageView itemImage;
        protected TextView name;

        public SingleItemRowHolder(View view) {
            super(view);

            itemImage = (NetworkImageView) view.findViewById(R.id.itemImage);
            name = (TextView) view.findViewById(R.id.name);
            // The whole card has an empty click listener, so only the thumbnail leads anywhere.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        }

    }

}
