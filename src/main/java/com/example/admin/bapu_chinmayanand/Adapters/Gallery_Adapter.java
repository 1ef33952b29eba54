/*
 * Shows gallery images in a grid or list, each loaded into its cell by Picasso from the model's
 * image value. A tap opens NewViewPager with the tapped position and the total count. The tap also
 * stores the position in the static clickposition and hides the static progressbarlast of Gallery,
 * so other screens share both values.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.admin.bapu_chinmayanand.Drawer_items.Gallery;
import com.example.admin.bapu_chinmayanand.Model_Classes.Gallery_model_class;
import com.example.admin.bapu_chinmayanand.NewViewPager;
import com.example.admin.bapu_chinmayanand.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Gallery_Adapter extends RecyclerView.Adapter<Gallery_Adapter.SingleItemHolder> {
    private Context mContext;
    private boolean isLoadingAdded = false;
    ArrayList<Gallery_model_class> images;
    /**
     * Because it is static, this holds the last tapped position across all adapter instances, and
     * code can read it without a reference to the adapter.
     */
    public static int clickposition;

    public Gallery_Adapter(Context context, ArrayList<Gallery_model_class> object) {
        this.mContext = context;
        images=object;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
    @Override
    public SingleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false keeps the layout's own params,
        // and the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_adapter, parent, false);
        return new SingleItemHolder(itemView);
    }
    @Override
    public void onBindViewHolder(SingleItemHolder holder, final int position) {
        try {
            // Picasso loads the image asynchronously into the ImageView. An exception thrown while
            // starting the load is printed, and the tap handler is still set.
            Picasso.with(mContext).load(images.get(position).getImg()).into(holder.itemImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            clickposition=position;
                // This reaches the static progress bar on Gallery, so that screen must have
                // assigned it before any tap, or this line fails.
                Gallery.progressbarlast.setVisibility(View.GONE);
                    Intent i = new Intent(mContext, NewViewPager.class);
                    // For example, tapping the third of 10 images sends position 2 and count 10.
                    i.putExtra("position", position);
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
            // This listener on the cell root does nothing; taps are handled on itemImage at bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
