/*
 * Binds album entries to tiles with a fading network thumbnail and a two-line title in a bundled
 * font, and opens the album's video screen when the thumbnail is tapped. Routing reverses the test
 * in SectionListDataAdapter: a category name containing bhajan goes to Bhajan_Album_Videos, and
 * anything else goes to Katha_Album_Videos. Binding also hides View_More_Home's static progress
 * bar, so that screen's spinner goes away once the first row is bound.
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
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.admin.bapu_chinmayanand.Bhajans.Bhajan_Album_Videos;
import com.example.admin.bapu_chinmayanand.Home_Bottom_Tab.View_More_Home;
import com.example.admin.bapu_chinmayanand.Katha_Tab.Katha_Album_Videos;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_category;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.other.FadeInNetworkImageView;

import java.util.ArrayList;

public class View_More_Adapter extends RecyclerView.Adapter<View_More_Adapter.ItemHolder> {
    private ArrayList<Model_category> itemsList;
    private Context mContext;
    Typeface titleface;
    public View_More_Adapter(Context context, ArrayList<Model_category> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_more_adapter_layout, null);
        ItemHolder mh = new ItemHolder(v);
        titleface = Typeface.createFromAsset(mContext.getAssets(), "fonts/aparaj.ttf");
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // Runs on every bind; after the first bind it changes nothing visible. This line sits
        // outside the try, so it needs View_More_Home.progressbar to be set.
        View_More_Home.progressbar.setVisibility(View.GONE);
        // Any exception while loading the image, attaching the listener or setting the title is
        // printed, and the row keeps whatever had been applied before the failure.
        try {
            ImageLoader imageLoader = Volley_Image.getInstance(mContext).getImageLoader();
            holder.itemImage.setImageUrl(itemsList.get(position).getAlbumthumb(), imageLoader);
            // FIT_XY stretches the bitmap to fill the tile without keeping its aspect ratio.
            holder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The test is a case-sensitive substring match: catname "bhajan_new" opens
                    // Bhajan_Album_Videos, while "katha" or "Bhajan" falls through to
                    // Katha_Album_Videos.
                    if (itemsList.get(position).getCatname().contains("bhajan")) {
                        Intent i = new Intent(mContext, Bhajan_Album_Videos.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                        i.putExtra("album_id", itemsList.get(position).getId());
                        mContext.startActivity(i);
                    } else {
                        Intent i = new Intent(mContext, Katha_Album_Videos.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("album_title", itemsList.get(position).getAlbumtitle());
                        i.putExtra("album_id", itemsList.get(position).getId());
                        mContext.startActivity(i);
                    }


                }
            });
            holder.title.setText(itemsList.get(position).getAlbumtitle());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        protected FadeInNetworkImageView itemImage;
        protected TextView title;

        /**
         * face is declared below this constructor, but as a field initializer it still runs after
         * super(view) and before this body, so setTypeface receives the loaded font.
         */
        public ItemHolder(View view) {
            super(view);
            itemImage = (FadeInNetworkImageView) view.findViewById(R.id.itemImage);
            title = (TextView) view.findViewById(R.id.photo_name);
            title.setMaxLines(2);
            title.setTypeface(face);
            // The tile's own listener is empty; only itemImage starts navigation.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/aparaj.ttf");

    }

}
