/*
 * Shows video search results as rows, each with a title and a thumbnail. Tapping the thumbnail
 * opens VideoPlayer, and an overflow icon opens a popup menu to play or share. onCreateViewHolder
 * builds each ItemHolder, onBindViewHolder fills it from itemsList and attaches the listeners, and
 * MyMenuItemClickListener acts on the chosen menu item. The overflow listener stores the row index
 * in the shared field pos, which the menu handler reads later, so a menu choice refers to the last
 * row whose overflow icon was tapped.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_Video;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.VideoPlayer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Search_Adapter extends RecyclerView.Adapter<Search_Adapter.ItemHolder> {
    private ArrayList<Model_Bhajan_Video> itemsList;
    private Context mContext;
    /**
     * Row index of the last overflow tap; written by the overflow listener in onBindViewHolder and
     * read by MyMenuItemClickListener for both menu actions.
     */
    int pos;
    public Search_Adapter(Context context, ArrayList<Model_Bhajan_Video> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row's root view are not applied against
        // the parent; RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_layout, null);
        ItemHolder mh = new ItemHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // Any exception while setting the title or image is printed. The click listeners below are
        // attached either way.
        try {
            holder.title.setText(itemsList.get(position).getVid_title());
            // The shared Picasso loads the image; the callback captures this row's holder and
            // position for the fallback.
            Picasso.with(mContext).load(itemsList.get(position).getVid_img()).into(holder.itemImage, new Callback() {
                @Override
                public void onSuccess() {
                }

                // If the stored image URL fails, a second load builds a thumbnail address from the
                // item's getVid_url value and fits it to the view. For example, the value abc
                // gives .../vi/abc/mqdefault.jpg.
                @Override
                public void onError() {
                    Log.e("urlddddddddd", "https://img.youtube.com/vi/" + itemsList.get(position).getVid_url() + "/mqdefault.jpg");
                    Picasso.with(mContext).load("https://img.youtube.com/vi/" + itemsList.get(position).getVid_url()+"/mqdefault.jpg")
                            .fit().into(holder.itemImage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes this row's id and title plus the whole list, so the player can reach the other
        // results; NEW_TASK lets mContext start the activity even when it is not an Activity.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, VideoPlayer.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("youtube_id", itemsList.get(position).getVid_url());
                i.putExtra("Video_Title", itemsList.get(position).getVid_title());
                i.putExtra("videos_list", itemsList);
                mContext.startActivity(i);

            }
        });
        // The menu is shown before pos is set, but pos is only read once an item is chosen, which
        // happens after this handler has returned.
        holder.over_flow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPopupMenu(holder.over_flow);
                pos=position;
            }
        });


    }

    /**
     * Each call anchors a new popup built from menu_album to the tapped overflow icon and gives it
     * a new listener; every listener reads the adapter's shared pos.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }
    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Holds the row's views; the typeface is loaded from assets once per holder, not once per
     * bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage,over_flow;
        protected TextView title;

        /**
         * Field initializers run after super() and before the rest of the constructor body, so
         * face is ready when title.setTypeface runs; the adapter's constructor must already have
         * set mContext.
         */
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/aparaj.ttf");

        public ItemHolder(View view) {
            super(view);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            title = (TextView) view.findViewById(R.id.photo_name);
            over_flow = (ImageView) view.findViewById(R.id.over_flow);
            title.setMaxLines(2);
            title.setTypeface(face);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        }
    }
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        /**
         * Returns true for the two handled ids and false for any other, which leaves that item to
         * default menu handling.
         */
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.Play:

                    // Same launch as the thumbnail tap, but for row pos instead of the bound
                    // position.
                    Intent i = new Intent(mContext, VideoPlayer.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("youtube_id", itemsList.get(pos).getVid_url());
                    i.putExtra("Video_Title", itemsList.get(pos).getVid_title());
                    i.putExtra("videos_list", itemsList);
                    mContext.startActivity(i);

                    return true;
                case R.id.Share:

                    // Shares plain text that links to the app's store page, built from the package
                    // name, and to the video's watch page; the chooser lets the user pick the
                    // receiving app.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Example Guru");
                    String sAux = "\nDownload Example Guru app\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName() + "\n\n";
                    sAux = sAux + " To watch this video : \n\n" + "https://www.youtube.com/watch?v=" + itemsList.get(pos).getVid_url();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    mContext.startActivity(Intent.createChooser(shareIntent, "choose one"));
                    return true;

            }
            return false;
        }
    }
}
