/*
 * Shows a two-column grid of gallery images that a server returns as JSON, ten per page, loaded
 * one page at a time with Volley. onCreate resets the static state and requests page 1; the scroll
 * listener calls more() when the last row is reached, and a pull-to-refresh calls onRefresh to
 * reload from page 1. Each response goes through jsonparse, which appends to the static images
 * list. fetch then either attaches a new Gallery_Adapter or notifies the current one. The flags
 * isLoading, isLastPage, refresh, isrefresh, first and firsttime are read and written across these
 * methods to keep only one request running and to stop loading at the last page.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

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
import com.example.admin.bapu_chinmayanand.Adapters.Gallery_Adapter;
import com.example.admin.bapu_chinmayanand.MainActivity;
import com.example.admin.bapu_chinmayanand.Model_Classes.Gallery_model_class;
import com.example.admin.bapu_chinmayanand.NewViewPager;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout can call onRefresh.
 */
public class Gallery extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    ProgressBar progressbar;
    public static ProgressBar progressbarlast;

    ImageView nodata;
    JSONArray arr;
    Button retry;
    /**
     * Static list, so it outlives this activity in the same process. It is cleared in onCreate, on
     * back or home, and when page 1 arrives; the same list object is passed to every
     * Gallery_Adapter built in fetch.
     */
    public static ArrayList<Gallery_model_class> images = new ArrayList<Gallery_model_class>();  //Creating an empty arraylist
    /**
     * total holds the server's item count from the first parsed page; res is that count modulo 10,
     * used to round the page count up.
     */
    int res, total;
    /**
     * 0 means no adapter is attached yet; the next successful response sets a fresh adapter and
     * raises this to 1.
     */
    public static int firsttime = 0;
    //pagination
    GridLayoutManager gridLayoutManager;
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;

    /**
     * Computed once per load or refresh as ceil(total / 10); for example a count of 23 gives 2 + 1
     * = 3 pages and a count of 20 gives exactly 2.
     */
    private int TOTAL_PAGES;
    /**
     * Number of the page most recently requested; more() raises it before fetching, and a failed
     * later page lowers it again.
     */
    public static int pagescount = 1;
    private int currentPage = PAGE_START;
    /**
     * isrefresh blocks a second refresh while one is running; refresh becomes true once any
     * first-page response or page-1 error has arrived; firstload stays true until page 1 first
     * succeeds.
     */
    boolean isrefresh = true, refresh = false, firstload = true;
    ArrayList<Gallery_model_class> temp = new ArrayList<Gallery_model_class>();
    /**
     * True until a response has been parsed since creation or the last refresh, so TOTAL_PAGES is
     * worked out only from that first response.
     */
    boolean first = true;
    //end

    //Swiperefresh
    SwipeRefreshLayout swipe;

    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // Statics keep their values between activity instances, so they are reset here before the
        // first fetch.
        images.clear();
        pagescount = 1;
        isLastPage = false;
        isLoading = false;
        firsttime = 0;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
            // status bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(Gallery.this, R.color.my_statusbar_color));
            }
        }
        catch(Exception  e){
            e.printStackTrace();
        }

        //banner ad
        AdView adView = (AdView) findViewById(R.id.adView);
        // Loads a banner ad into the adView from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        recyclerView = findViewById(R.id.gallery_recycler);
        progressbar = findViewById(R.id.progressbar);
        progressbarlast = findViewById(R.id.progressbarlast);
        progressbarlast.setVisibility(View.GONE);
        swipe = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);


        nodata = findViewById(R.id.nodata);
        retry = findViewById(R.id.retry);

        //two-column grid for the recyclerview
        gridLayoutManager = new GridLayoutManager(this.getBaseContext(), 2);
        // The grid has two columns; scroll checks below use this same manager's counts.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        //--> Setting Customised Toolbar.

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        MainActivity.myTypeface = Typeface.createFromAsset(this.getAssets(),"fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(MainActivity.myTypeface);
        toolbarTitle.setText("Gallery");

        //pagination
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs only when the scroll state changes, not on every scrolled pixel. It loads the
            // next page when the last item is on screen and at least one full page of 10 is
            // present. For example, with 10 items, first visible 6 and 4 visible, 6 + 4 >= 10 and
            // more() is called.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

                //Check if internet is connected or not
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                // With no active network no page is requested; only the refresh spinner is
                // stopped.
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

                if (netInfo == null) {
                    swipe.setRefreshing(false);
                }
                else {
                    // isLoading stops a second request while one is in flight, and isLastPage
                    // stops requests once TOTAL_PAGES has been reached.
                    if (!isLoading && !isLastPage) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            Log.e("s", "ssssssssssssssssssssssssssssssss");
                            more();
                            progressbar.setVisibility(View.GONE);
                            nodata.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //refresh
        swipe.setOnRefreshListener(this);
        // The rest of onCreate starts the first request for page 1.
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        //JSON parsing
        fetch(pagescount);


    }

    /**
     * Back clears the static state after the activity starts finishing, so the next Gallery opens
     * empty at page 1.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        images.clear();
        pagescount = 1;
        isLastPage = false;
        isLoading = false;
        firsttime = 0;
        NewViewPager.adapter=null;
    }


    /**
     * The toolbar's up arrow does the same as back. The method returns true for every item, so no
     * other handler sees them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            images.clear();
            pagescount = 1;
            firsttime = 0;
            isLoading = false;
            isLastPage = false;
            NewViewPager.adapter=null;
        }
        return true;
    }

    //Refresh
    @Override
    public void onRefresh() {

        // Reloads from page 1 only if refresh is true and isrefresh is true, meaning a first
        // response has arrived and no refresh is running. isrefresh is set back to true by
        // jsonparse or the error listener. Any exception here is swallowed.
        try{

        //Check if internet is connected or not
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo == null) {
            swipe.setRefreshing(false);
            Toast.makeText(getBaseContext(), " network error", Toast.LENGTH_SHORT).show();

        }
        else {
            if (refresh && isrefresh) {
                // firsttime = 0 makes the next response attach a new adapter, and first = true
                // makes jsonparse recompute TOTAL_PAGES from the new count.
                firsttime = 0;
                pagescount = 1;
                isLoading = false;
                isLastPage = false;
                first = true;
                nodata.setVisibility(View.GONE);
                swipe.setRefreshing(true);
                fetch(pagescount);
                isrefresh =false;
            }
        }
        }catch (Exception e){

        }
    }


    /**
     * Moves to the next page and marks it as the last one when it equals TOTAL_PAGES. For example,
     * with TOTAL_PAGES 3, the call that raises pagescount from 2 to 3 sets isLastPage, so
     * scrolling loads nothing more. The bottom progress bar shown here is hidden again by the
     * response or error handler.
     */
    public void more() {

        pagescount++;

        //whether we've reached the final one
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        fetch(pagescount);
        progressbarlast.setVisibility(View.VISIBLE);
    }

    /**
     * Sends an asynchronous GET for one page and sets isLoading until jsonparse or the error
     * listener clears it. The response listener replaces the list when count is 1 and appends
     * otherwise, then updates the grid. The error listener restores the page counter and the
     * views.
     */
    private void fetch(final int count) {
        isLoading = true;    //setting loading to true
        String url = Internet.serverUrl + "/appserver/API/webservices.php?action=Gallery&page=" + String.valueOf(count);
        Log.w("login_url", url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("gallery_response", response);
                swipe.setRefreshing(false);

                try {
                    // A page-1 response, whether the first load or a refresh, replaces the list
                    // rather than adding to it.
                    if (count == 1) {
                        firstload = false;
                        images.clear();
                    }
                    jsonparse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (images.size() == 0) {
                    refresh = true;
                    recyclerView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    progressbarlast.setVisibility(View.GONE);

                } else {

                    //1dp to px converter
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(images.size(), dpToPx(1), true));
                    }

                    //adapter create
                    Gallery_Adapter gallery_adapter = new Gallery_Adapter(Gallery.this, images);
                    recyclerView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    progressbarlast.setVisibility(View.GONE);

                    //for first time application start refresh
                    if (firsttime == 0) {
                        recyclerView.clearAnimation();
                        recyclerView.setAdapter(null);

                        //recyclerview set adapter
                        refresh = true;
                        recyclerView.setAdapter(gallery_adapter);
                        firsttime++;
                    } else {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing these flags on failure lets the next scroll or pull try again.
                isLoading = false;
                isrefresh = true;

                boolean finish = isFinishing();
                try {
                    // Nothing is touched once the activity is finishing. Page 1 failing before any
                    // success shows the empty view. Page 1 failing on a refresh keeps the current
                    // grid and only shows a toast.
                    if (!finish){ if (pagescount == 1 && firstload) {

                        refresh = true;
                        recyclerView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        progressbarlast.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);

                    } else if (pagescount == 1 && !firstload) {

                        nodata.setVisibility(View.GONE);
                        progressbarlast.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "network error", Toast.LENGTH_SHORT).show();

                    } else {

                        Toast.makeText(getBaseContext(), "network error", Toast.LENGTH_SHORT).show();
                        // The failed page number is taken back so the next scroll asks for it
                        // again. For example, if page 3 of 3 fails, pagescount returns to 2 and
                        // isLastPage, which more() had set, is cleared.
                        pagescount--;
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

        // Requests go through the app-wide queue kept by Volley_Image.
        RequestQueue requestQueue = Volley_Image.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the "Gallery" array into Gallery_model_class items and, on the first response, works
     * out TOTAL_PAGES from "count". Nearly all exceptions are caught here, so the caller's
     * JSONException handler is not what handles a bad response.
     */
    void jsonparse(String response) throws JSONException {


        try {
            // Items are collected in temp and added only after the whole response parses. A
            // malformed entry drops that entire page instead of adding part of it.
            temp.clear();
            JSONObject jsonObject = new JSONObject(response);
            arr = jsonObject.getJSONArray("Gallery");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);

                Gallery_model_class photo = new Gallery_model_class();


                photo.setMode(object.getString("mode"));
                photo.setId(object.getString("id"));
                photo.setTitle(object.getString("title"));
                // The "img" value is a file name; it is turned into a full URL under the server's
                // wallpaper path.
                String imgurl = Internet.serverUrl + "/appserver/wallpapar/" + (object.getString("img"));
                photo.setImg(imgurl);
                temp.add(photo);
            }
            //JSON Parsing end

            if (first) {
                first = false;
                // pagescount is compared here too, because a single-page gallery (count 1 to 10)
                // is already at its last page after the first response.
                total = (Integer.parseInt(jsonObject.getString("count")));
                res = total % 10;
                if (res == 0) {
                    TOTAL_PAGES = total / 10;

                    //whether we've reached the final one
                    if (pagescount == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                } else {
                    TOTAL_PAGES = (total / 10)+1;
                    //whether we've reached the final one
                    if (pagescount == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                }
            }
            else {
                // The value is not kept, but "count" must still be present and numeric: otherwise
                // the exception drops this whole page.
                int count = Integer.parseInt(jsonObject.getString("count"));
            }
            images.addAll(temp);


        } catch (Exception e) {
            // With no adapter attached yet, a parse failure shows the empty view.
            if (firsttime == 0) {
                nodata.setVisibility(View.VISIBLE);
            }
            // A later page that fails to parse is asked for again on the next scroll.
            if (pagescount > 1) {
                pagescount--;
                isLastPage = false;
            }
            swipe.setRefreshing(false);
            isLoading = false;
            isrefresh = true;
        }
        // These lines run after both success and failure, so a response always ends the loading
        // state and allows the next scroll or refresh.
        swipe.setRefreshing(false);
        isLoading = false;
        isrefresh = true;


        Log.e("Total = ", String.valueOf(TOTAL_PAGES));
        Log.e("isLoading = ", String.valueOf(isLoading));
        Log.e("islast = ", String.valueOf(isLastPage));
    }

    /**
     * Converts density-independent pixels to whole pixels for this screen; 1dp at density 3.0
     * gives 3px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    //margin class
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns used to find the top row. The caller passes the image count, not the
         * grid's 2 columns.
         */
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
            // getChildAdapterPosition gives the item's adapter position. Positions below spanCount
            // count as the top row, but spacing - spacing makes their top offset 0 like every
            // other side.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;

            if (position < spanCount) { // top edge
                outRect.top = spacing -spacing;
            }
            outRect.bottom = 0;
        }
    }


}
