/*
 * Shows a list of other apps, each with a circular icon, a title and a button, and opens an app's
 * link when its card, icon or button is tapped. Each row reads the Model1 at its position from the
 * list handed to the constructor. The three tap handlers do the same thing: each builds an
 * ACTION_VIEW intent from the row's link and starts it.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model1;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.CircleTransform;

import java.util.ArrayList;

public class Adapter_more_app extends RecyclerView.Adapter<Adapter_more_app.MyViewHolder> {

    private Context mContext;
    ArrayList<Model1> apps_list;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public LinearLayout card_view;
        public Button button;

        public MyViewHolder(View view) {
            super(view);

            thumbnail=(ImageView)view.findViewById(R.id.thumbnail);
            title=(TextView)view.findViewById(R.id.title);
            card_view=(LinearLayout) view.findViewById(R.id.view);
            button=(Button)view.findViewById(R.id.but);
        }
    }

    public Adapter_more_app(Context mContext, ArrayList<Model1> list){
        this.mContext=mContext;
        this.apps_list=list;

    }

    @Override
    public Adapter_more_app.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_smore_app, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Adapter_more_app.MyViewHolder holder, final int position) {

        // Glide first shows a copy at half the target size, then fades in the full image.
        // CircleTransform crops it to a circle, and both the source and the transformed result are
        // cached on disk.
        Glide.with(mContext).load(apps_list.get(position).getImage())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        holder.title.setText(apps_list.get(position).getTitle());
        // Each handler reads apps_list when tapped, at the position captured when the row was
        // bound.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not check the link. If no installed app can handle the intent,
                // startActivity throws ActivityNotFoundException, which is caught below to show a
                // toast.
                Uri uri = Uri.parse(apps_list.get(position).getLink());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // NEW_TASK is needed because mContext may not be an Activity; starting an
                    // activity from a non-Activity context without this flag throws.
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Unable to direct...Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(apps_list.get(position).getLink());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Unable to direct...Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(apps_list.get(position).getLink());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Unable to direct...Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count is fixed at six whatever the list size. The list must hold at least six apps,
        // or binding a missing position throws IndexOutOfBoundsException. Entries after the sixth
        // are never shown.
        return 6;
    }
}
