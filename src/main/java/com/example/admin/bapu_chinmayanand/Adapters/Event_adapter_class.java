/*
 * Shows one network image per event in a list. Each bind hands the row's image view the event's
 * URL together with the app-wide Volley image loader, which fetches the image or serves it from
 * its memory cache.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Event_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;

import java.util.ArrayList;

/**
 * List of event images, one row per event.
 */
public class Event_adapter_class extends RecyclerView.Adapter<Event_adapter_class.ItemHolder> {
    private ArrayList<Model_Event_Class> itemsList;
    private Context mContext;

    public Event_adapter_class(Context context, ArrayList<Model_Event_Class> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_event_adapter, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The singleton is created on first use and reused, so fetching it on every bind only
        // costs a lookup.
        ImageLoader imageLoader = Volley_Image.getInstance(mContext).getImageLoader();
        // On a recycled row the new URL replaces the old image request, so a stale image does not
        // land in this row.
        holder.itemImage.setImageUrl(itemsList.get(position).getEvent_img(), imageLoader);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        protected NetworkImageView itemImage;

        public ItemHolder(View view) {
            super(view);
            itemImage = (NetworkImageView) view.findViewById(R.id.itemImage);
        }
    }
}
