/*
 * Builds the home screen's vertical list of category rows, each with a title, a horizontal list of
 * albums and a "more" button. A row's title comes from the list given to the constructor, but its
 * albums come from the static Home_Json.home_cat_Data at the same position, so both must be filled
 * in the same order before binding. Each bind gives the row's inner RecyclerView a new
 * SectionListDataAdapter and a GridSpacingItemDecoration sized to that row. Tapping "more" swaps
 * the home frame to View_More_Home and passes it the row position.
 */
package com.example.admin.bapu_chinmayanand.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.bapu_chinmayanand.Home_Bottom_Tab.View_More_Home;
import com.example.admin.bapu_chinmayanand.Home_Json;
import com.example.admin.bapu_chinmayanand.MainActivity;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_category;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.SpeedyLinearLayoutManager;

import java.util.ArrayList;

public class Adapter_Suggestive extends RecyclerView.Adapter<Adapter_Suggestive.MyViewHolder> {

    private Context mContext;
    /**
     * Reassigned on each bind, so it holds only the most recently created row adapter.
     */
    SectionListDataAdapter itemListDataAdapter;
    ArrayList<ArrayList<Model_category>> object;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Loaded from assets for each holder by this field initializer, which runs before the
         * constructor body; it needs the adapter's mContext, so the holder must stay an inner
         * class.
         */
        Typeface face=Typeface.createFromAsset(mContext.getAssets(),"fonts/Poppins-Medium.ttf");
        protected TextView text;
        protected RecyclerView recyclerView_new;
        protected Button btn_more;
        protected ProgressBar progressbar;
        protected RelativeLayout rel;

        public MyViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.itemTitle);
            // The asset font is set only on API 19 and below; newer versions keep the layout's own
            // typeface.
            if(Build.VERSION.SDK_INT<=19) {
                text.setTypeface(face);
            }
            recyclerView_new = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            btn_more = (Button) view.findViewById(R.id.btnMore);
            progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
            rel = (RelativeLayout) view.findViewById(R.id.rel);
        }
    }





    public Adapter_Suggestive(Context mContext, ArrayList<ArrayList<Model_category>> categorys) {
        this.mContext = mContext;
        this.object =  categorys;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_recyclers, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try{
            // An empty category list makes get(0) throw, which lands in the catch below. The two
            // leading spaces pad the title.
            holder.text.setText("  "+object.get(position).get(0).getCatname());

            itemListDataAdapter = new SectionListDataAdapter(mContext, Home_Json.home_cat_Data.get(position));

            holder.recyclerView_new.setHasFixedSize(true);
            holder.recyclerView_new.setLayoutManager(new SpeedyLinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            holder.recyclerView_new.setAdapter(itemListDataAdapter);
            // spanCount equals the category size. In a single horizontal row each item is its own
            // column. A rebound holder drops the decoration of its previous row first.
            if (holder.recyclerView_new.getItemDecorationCount() > 0) {
                holder.recyclerView_new.removeItemDecorationAt(0);
            }
            // Example: 5 albums at density 2.0 give spanCount 5 and spacing dpToPx(2) = 4 px.
            holder.recyclerView_new.addItemDecoration(new GridSpacingItemDecoration(Home_Json.home_cat_Data.get(position).size(), dpToPx(2), true));
            holder.recyclerView_new.setNestedScrollingEnabled(false);
        }catch(Exception e){
            e.printStackTrace();
            // A recycled holder must not keep the previous row's title and albums.
            holder.text.setText("");
            holder.recyclerView_new.setAdapter(null);
        }



        holder.recyclerView_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "pos = "+position, Toast.LENGTH_SHORT).show();
            }
        });

        holder.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = null;
                // The cast needs the adapter to be built with an AppCompatActivity as its context;
                // any other Context throws ClassCastException on tap.
                FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragment = new View_More_Home();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.home_frame, fragment, "ViewMoreHome");
                // With the back stack entry, Back returns from View_More_Home to the home rows.
                fragmentTransaction.addToBackStack("ViewMoreHome");
                fragmentTransaction.commit();
                // An empty category has no name to show, so the title stays as it is.
                if (!object.get(position).isEmpty()) {
                    // Writes to a static view on MainActivity, which must be set before this tap.
                    MainActivity.toolbarTitle.setText(object.get(position).get(0).getCatname());
                }
            }
        });
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * applyDimension multiplies dp by the display density and the result is rounded, e.g. 2 dp at
     * density 1.5 gives 3.0, so 3 px.
     */
    private int dpToPx(int dp) {
        Resources r = mContext.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    @Override
    public int getItemCount() {
        // Rows are counted from the list passed in, not from Home_Json.home_cat_Data.
        return object.size();
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Integer maths: column * spacing / spanCount multiplies first, then divides and
            // truncates.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Worked case, spanCount 5, spacing 4, position 2 (column 2): left = 4 - 8/5 = 3,
                // right = 12/5 = 2, top = 0 since 2 < 5, bottom = 4 - 2 = 2.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                outRect.top = spacing / 2;

                if (position < spanCount) { // top edge
                    outRect.top = spacing - spacing;
                }
                outRect.bottom = spacing - spacing / 2; // item bottom
            } else {
                // Without edge spacing the outer sides get 0; e.g. spanCount 5, spacing 4, column
                // 0: left 0, right 4 - 4/5 = 4.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
