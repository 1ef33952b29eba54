/*
 * Shows quote images with Picasso and, on a tap, hides the static progress bar of Tab1 and opens
 * NewViewPager_Quotes with the position and the image count. The row count comes from the static
 * Tab1.quotes_list, while binding reads the images list given to the constructor, so the two lists
 * must be the same length.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.admin.bapu_chinmayanand.Drawer_items.NewViewPager_Quotes;
import com.example.admin.bapu_chinmayanand.Drawer_items.Tab1;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Quotes_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Quotes_Images_Adapter extends RecyclerView.Adapter<Quotes_Images_Adapter.SingleItemHolder> {
    private Context mContext;
            ArrayList<Model_Quotes_Class> images;
    public Quotes_Images_Adapter(Context context, ArrayList<Model_Quotes_Class> object) {
        this.mContext = context;
        images = object;
    }
    @Override
    public int getItemCount() {
        // The count comes from Tab1's static list, so every position below quotes_list.size() must
        // also exist in images, or the bind throws.
        return Tab1.quotes_list.size();
    }
    @Override
    public SingleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quotes_images, parent, false);
        return new SingleItemHolder(itemView);
    }
    @Override
    public void onBindViewHolder(SingleItemHolder holder, final int position) {
        // This call has no try around it, so an exception here propagates out of onBindViewHolder.
        Picasso.with(mContext).load(images.get(position).getImg()).into(holder.itemImage);
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static progress bar on Tab1 must already be set before a tap.
                Tab1.progressbarlast.setVisibility(View.GONE);
                Intent i = new Intent(mContext, NewViewPager_Quotes.class);
                i.putExtra("position", position);
                // Count is the size of images, not the size that getItemCount returns.
                i.putExtra("count",images.size());
                mContext.startActivity(i);
            }
        });
    }

    public class SingleItemHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage;
        public SingleItemHolder(View view) {
            super(view);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            // This root listener does nothing; taps are handled on itemImage.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

}
