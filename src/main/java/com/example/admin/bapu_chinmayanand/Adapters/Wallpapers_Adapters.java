/*
 * Shows wallpaper images loaded by Picasso and opens the full-screen wallpaper pager on a tap. The
 * pager receives only the start index and the page count; it reads the images themselves from
 * Wallpaper.wallpapers, so this list and that one must hold the same entries in the same order.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.admin.bapu_chinmayanand.Drawer_items.New_Pager_Wallpapers;
import com.example.admin.bapu_chinmayanand.Drawer_items.Wallpaper;
import com.example.admin.bapu_chinmayanand.Model_Classes.Gallery_model_class;
import com.example.admin.bapu_chinmayanand.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of wallpapers; a tap opens New_Pager_Wallpapers at the tapped index.
 */
public class Wallpapers_Adapters extends RecyclerView.Adapter<Wallpapers_Adapters.SingleItemHolder> {
    private Context mContext;
    ArrayList<Gallery_model_class> images;

    public Wallpapers_Adapters(Context context, ArrayList<Gallery_model_class> object) {
        this.mContext = context;
        images = object;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public SingleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_adapter, parent, false);
        return new SingleItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SingleItemHolder holder, final int position) {
        // Picasso ties the request to the ImageView, so a recycled view drops its earlier load
        // when it is rebound.
        Picasso.with(mContext).load(images.get(position).getImg()).into(holder.itemImage);
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the static progress bar held by Wallpaper before leaving that screen.
                Wallpaper.progressbarlast.setVisibility(View.GONE);
                Intent i = new Intent(mContext, New_Pager_Wallpapers.class);
                i.putExtra("position", position);
                // count is the size of this list at the moment of the tap; the pager shows that
                // many pages.
                i.putExtra("count", images.size());
                // mContext needs to be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added.
                mContext.startActivity(i);
            }
        });
    }

    public class SingleItemHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage;

        public SingleItemHolder(View view) {
            super(view);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
        }
    }
}
