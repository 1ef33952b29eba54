/*
 * Shows the server's wallpapers in a two-column grid that loads more pages as the user scrolls, 10
 * items per page. onCreate resets the static paging state and calls fetch for page 1. The scroll
 * listener calls more, which moves to the next page and calls fetch again. Each Volley response
 * goes through jsonparse, which appends the parsed items to the static wallpapers list; the first
 * good response attaches the adapter, and later ones only notify it. The flags isLoading,
 * isLastPage, refresh and isrefresh stop duplicate requests. Swipe-to-refresh restarts from page 1
 * only after an earlier load has finished.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.Adapters.Wallpapers_Adapters;
import com.example.admin.bapu_chinmayanand.MainActivity;
import com.example.admin.bapu_chinmayanand.Model_Classes.Gallery_model_class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wallpaper extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Zero means the next non-empty response attaches a fresh adapter, and the response handler
     * then increments it. It is static, so it outlives the activity and is reset on open, back, up
     * and refresh.
     */
    public static int firsttime = 0;
    /**
     * The page most recently requested. more increments it before the response arrives, and a
     * failed later page steps it back down.
     */
    public static int pagescount = 1;
    /**
     * The list the adapter is built on. Pages are appended in the order they arrive, and the list
     * is cleared only when a page-1 response arrives.
     */
    public static ArrayList<Gallery_model_class> wallpapers = new ArrayList<>();
    JSONArray arr;
    ImageView nodata;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe;
    ProgressBar progressbar;
    GridLayoutManager gridLayoutManager;
    public static ProgressBar progressbarlast;
    Button retry;
    TextView toolbarTitle;
    int total, res;
    /**
     * Stays 0 until the first response is parsed, so until then more cannot mark a page as the
     * last one.
     */
    private int TOTAL_PAGES;
    /**
     * True from the start of fetch until jsonparse or the error handler finishes; the scroll
     * listener asks for no page while it is set.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * onRefresh reloads only when both refresh and isrefresh are true. refresh becomes true once a
     * page-1 result has been shown or has failed, and isrefresh is false while a reload is in
     * flight.
     */
    boolean isrefresh = true;
    boolean refresh = false;
    /**
     * Stays true until some page-1 response arrives. The error handler uses it to choose between
     * the empty-state image and a toast.
     */
    boolean firstload = true;
    ArrayList<Gallery_model_class> temp = new ArrayList<>();

    /**
     * When true, the next parsed response sets TOTAL_PAGES from its count field.
     */
    boolean first = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The statics keep values from an earlier visit, so they are reset before the first fetch.
        wallpapers.clear();
        pagescount = 1;
        isLastPage = false;
        isLoading = false;
        firsttime = 0;

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Any failure while styling the status bar is swallowed and the screen loads as normal.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Set the statusbar to dark-semi-transparentish
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));
            }
        } catch (Exception e){}

        AdView adView;
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        recyclerView= (RecyclerView)findViewById(R.id.gallery_recycler);
        progressbar = (ProgressBar)findViewById(R.id.progressbar);
        progressbarlast = (ProgressBar)findViewById(R.id.progressbarlast);
        progressbarlast.setVisibility(View.GONE);
        swipe=findViewById(R.id.swipe_refresh_layout);
        nodata=findViewById(R.id.nodata);
        retry = (Button)findViewById(R.id.retry);
        gridLayoutManager=new GridLayoutManager(getBaseContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        toolbarTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        // The font is stored in MainActivity's static field and replaced on each opening.
        MainActivity.myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(MainActivity.myTypeface);


        toolbarTitle.setText("Wallpapers");

        //scrolllistner..
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                // only load the next page when there is a network connection
                if (netInfo == null) {
                    swipe.setRefreshing(false);
                } else {
                    if (!isLoading && !isLastPage) {
                        // This fires once the last visible cell reaches the end of the adapter.
                        // Example: first visible 6, 4 visible, 10 total gives 10 >= 10, so page 2
                        // is requested. A total under 10 means page 1 was short, so no more pages
                        // are asked for.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && totalItemCount >= 10) {

                            // fetch sets isLoading at once, so scroll events during the request
                            // skip this block.
                            more();
                            progressbar.setVisibility(View.GONE);
                            nodata.setVisibility(View.GONE);

                        }

                    }
                }
            }
        });

        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Page 1 is loaded right after the views and listeners are set up.
        fetch(pagescount);
    }

    @Override
    public void onBackPressed() {

        // The statics are reset after the activity finishes, so the next opening starts again from
        // page 1 with an empty list.
        super.onBackPressed();
        wallpapers.clear();
        pagescount = 1;
        isLastPage = false;
        isLoading = false;
        firsttime = 0;

        New_Pager_Wallpapers.adapter = null;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar up button does the same reset as back. The method returns true for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            wallpapers.clear();
            pagescount = 1;
            firsttime = 0;
            isLoading = false;
            isLastPage = false;


            New_Pager_Wallpapers.adapter = null;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // reload from the first page only when there is a network connection
            if (netInfo == null) {
                swipe.setRefreshing(false);
                Toast.makeText(getBaseContext(), " network error", Toast.LENGTH_SHORT).show();
            } else {
                if (refresh && isrefresh) {
                    // Setting first to true makes jsonparse compute the page total again from the
                    // new page-1 response.
                    firsttime = 0;
                    pagescount = 1;
                    isLoading = false;
                    isLastPage = false;
                    first = true;
                    nodata.setVisibility(View.GONE);
                    swipe.setRefreshing(true);
                    // The page-1 response clears the list before it parses, so the old grid stays
                    // on screen until new data arrives.
                    fetch(pagescount);
                    isrefresh = false;
                }
            }
        }
        catch (Exception e){}
    }

    /**
     * Example with TOTAL_PAGES 3: the calls request pages 2 and then 3, and the second call sets
     * isLastPage before the request is sent. The error handler clears it again if that page fails.
     */
    public void more(){
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        fetch(pagescount);

        progressbarlast.setVisibility(View.VISIBLE);
    }

    /**
     * count is captured as final, so the response handler still knows which page it asked for even
     * if pagescount has changed since.
     */
    private void fetch(final int count){

        isLoading = true;
        String url = Internet.serverUrl + "/appfolder/API/webservices.php?action=Wallpapers&page="+String.valueOf(count);
        Log.w("login_url", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("wallpaper_response", response);
                swipe.setRefreshing(false);
                try {

                    // Clearing only on page 1 makes a refresh replace the list instead of adding
                    // to it.
                    if(count == 1) {

                        firstload = false;
                        wallpapers.clear();
                    }
                    jsonparse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // This branch also runs when page 1 parses to an empty array or fails to parse.
                if (wallpapers.size() == 0)
                {
                    refresh = true;
                    recyclerView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    progressbarlast.setVisibility(View.GONE);
                }
                else {
                    // The span count passed here is the number of items loaded by the first page,
                    // not the grid's two columns; the decoration is added only once.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(wallpapers.size(), dpToPx(1), true));
                    }


                    Wallpapers_Adapters gallery_adapter=new Wallpapers_Adapters(Wallpaper.this,wallpapers);
                    recyclerView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    progressbarlast.setVisibility(View.GONE);
                    // Zero after an opening or a refresh. The grid then drops its old adapter
                    // before the new one is attached.
                    if(firsttime == 0) {

                        recyclerView.clearAnimation();
                        recyclerView.setAdapter(null);
                        // Swipe refresh becomes usable once the first grid has been shown.
                        refresh = true;
                        recyclerView.setAdapter(gallery_adapter);
                        firsttime++;
                    }
                    else {

                        // the attached adapter shares the list, so notify it of the new items
                        if (recyclerView.getAdapter() != null) {
                            // The whole list is re-bound, not only the newly appended range.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            gallery_adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Clearing isLoading lets the next scroll try again, and setting isrefresh allows
                // a swipe reload.
                isLoading = false;
                isrefresh = true;
                // No views are touched if the activity is already closing.
                boolean finishing = Wallpaper.this.isFinishing();

                try {
                    if (!finishing) {
                        // Page 1 that has never loaded shows the empty-state image. Page 1 that
                        // fails during a refresh keeps the existing grid and shows a toast. A
                        // later page steps pagescount back and clears isLastPage: if page 3 of 3
                        // fails, pagescount returns to 2 and the next scroll asks for 3 again.
                        if (pagescount == 1 && firstload) {
                            refresh = true;
                            recyclerView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            progressbarlast.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                        }
                        else if(pagescount ==1 && !firstload){
                            nodata.setVisibility(View.GONE);
                            progressbarlast.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            Toast.makeText(getBaseContext(), "network error", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getBaseContext(), "network error", Toast.LENGTH_SHORT).show();
                            pagescount = pagescount - 1;
                            if (isLastPage) {
                                isLastPage = false;
                            }
                            nodata.setVisibility(View.GONE);
                            progressbarlast.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                        }
                        swipe.setRefreshing(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Requests go through the queue held by the Volley_Image singleton.
        RequestQueue requestQueue = Volley_Image.getInstance(Wallpaper.this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Expects an object with a "Wallpaper" array, where each item has mode, id, title and img,
     * plus a "count" field. A missing key or a non-numeric count throws, and the catch below takes
     * over before anything from this response has been appended.
     */
    void jsonparse(String response) throws JSONException {

        try {
            // temp holds only the items of this response; they are appended to the shared list
            // only after the whole response has been parsed.
            temp.clear();
            JSONObject jsonObject = new JSONObject(response);
            arr = jsonObject.getJSONArray("Wallpaper");

            for(int i = 0;i<arr.length();i++){

                JSONObject object = arr.getJSONObject(i);
                Gallery_model_class photo = new Gallery_model_class();
                photo.setMode(object.getString("mode"));
                photo.setId(object.getString("id"));
                photo.setTitle(object.getString("title"));
                // The img value is a file name and is joined to the server's wallpaper folder to
                // form the full address.
                photo.setImg(Internet.serverUrl + "/appfolder/wallpapar/"+ object.getString("img") );
                temp.add(photo);
            }

            // The page total is computed from the first response after opening or a refresh.
            // Example: count 25 gives 25 / 10 = 2 with remainder 5, so 3 pages; count 20 gives
            // exactly 2 pages.
            if (first) {
                first = false;
                // page count from the total number of wallpapers, 10 per page
                total =  Integer.parseInt(jsonObject.getString("count"));
                res = total % 10;
                if (res == 0) {
                    TOTAL_PAGES = total / 10;
                    // Example: count 7 gives TOTAL_PAGES 1 with pagescount 1, so page 1 is marked
                    // last and scrolling loads nothing more.
                    if (pagescount == TOTAL_PAGES) {

                        isLastPage = true;
                    }

                } else {
                    TOTAL_PAGES = (total / 10) + 1;
                    if (pagescount == TOTAL_PAGES) {

                        isLastPage = true;
                    }
                }
            }
            else {
                // count is still parsed (and may throw) but not used after the first page
                Integer.parseInt(jsonObject.getString("count"));
            }
            wallpapers.addAll(temp);
        }
        catch (Exception e){
            // Zero means no adapter is attached yet, so the empty-state image is shown.
            if(firsttime==0){
                nodata.setVisibility(View.VISIBLE);
            }
            // A later page that fails to parse is asked for again on the next scroll.
            if (pagescount > 1) {
                pagescount = pagescount - 1;
                isLastPage = false;
            }


            swipe.setRefreshing(false);
            isLoading = false;
            isrefresh = true;
        }
        // These run on both the success and failure paths and end the loading state started in
        // fetch.
        swipe.setRefreshing(false);
        isLoading = false;
        isrefresh = true;
    }


    /**
     * Gives each grid cell its offsets. The item's adapter position, taken modulo spanCount, gives
     * its column, and the first spanCount positions count as the top row. All four offsets are
     * assigned 0.
     */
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
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a view being
            // removed; -1 is below spanCount, so it takes the top-row branch.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column




            outRect.left = 0 ;
            outRect.right = 0;

            outRect.top = 0;

            if (position < spanCount) {
                outRect.top = (spacing)-spacing;
            }

            outRect.bottom = 0;



        }
    }

    /**
     * Converts dp to pixels with the display density and rounds the result. Example: 1 dp at
     * density 1.5 is 1.5, which rounds to 2 px.
     */
    private int dpToPx(int dp){
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, r.getDisplayMetrics()));
    }
}
