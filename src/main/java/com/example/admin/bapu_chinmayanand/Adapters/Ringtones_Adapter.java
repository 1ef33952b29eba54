/*
 * Lists ringtone titles, with each bind setting only the row's title text. The holder looks up
 * five views, namely the image, title, set, play and progress views, and applies a bundled font
 * and a two-line limit to the title. The other four views are left as the layout defines them.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Ringtone;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;

import java.util.ArrayList;

public class Ringtones_Adapter extends RecyclerView.Adapter<Ringtones_Adapter.ItemHolder> {
    /**
     * The caller's list is kept by reference, and both bind and count read it directly.
     */
    private ArrayList<Model_Ringtone> itemsList;
    private Context mContext;
    public Ringtones_Adapter(Context context, ArrayList<Model_Ringtone> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the root layout attributes are not applied as params
        // here.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_adapter, null);
        ItemHolder mh = new ItemHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        try {
            // The loader is obtained here, but its result is not stored.
            Volley_Image.getInstance(mContext).getImageLoader();
            try {
                // A failure to read or set the title is printed, and binding carries on.
                holder.txt_title.setText(itemsList.get(position).getRingtone_title());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the stored list.
        return (itemsList.size());
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        protected TextView txt_title;
        protected NetworkImageView itemImage;
        protected ImageView set,play;
        protected ProgressBar songProgress;
        /**
         * This field initializer creates a new Typeface from assets for each holder before the
         * constructor body runs.
         */
        Typeface face=Typeface.createFromAsset(mContext.getAssets(),"fonts/Poppins-Medium.ttf");
        public ItemHolder(View view) {
            super(view);
            this.itemImage = (NetworkImageView) view.findViewById(R.id.itemImage);
            this.txt_title = (TextView) view.findViewById(R.id.txt_title);
            this.set = (ImageView) view.findViewById(R.id.set);
            this.play = (ImageView) view.findViewById(R.id.play);
            this.songProgress= (ProgressBar) view.findViewById(R.id.songProgress);

            txt_title.setTypeface(face);
            txt_title.setMaxLines(2);
            // This root listener does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
