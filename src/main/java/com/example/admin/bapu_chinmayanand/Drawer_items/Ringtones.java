/*
 * Shows a scrolling, paged list of ringtones loaded from the server, and reloads it on a
 * pull-to-refresh. onCreate resets the paging state and requests page 1. After that, the scroll
 * listener calls more() near the end of the list, which moves pagescount on and calls fetch. The
 * fetch callback hands the body to jsonparse, which appends items to ringtones_list and, on the
 * first response after a reset, works out TOTAL_PAGES from the server's "count". The callback then
 * attaches the adapter or notifies it. The lifecycle methods pause, release or recreate the
 * MediaPlayer held in Adapter_singer_ringtone.player.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.Adapters.Adapter_singer_ringtone;
import com.example.admin.bapu_chinmayanand.Adapters.Bhajan_List_Adapter;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_singer_audio;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ringtones extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public Typeface myTypeface;
    ImageView nodata;
    RecyclerView recyclerView;
    TextView toolbarTitle;
    Adapter_singer_ringtone ringtones_adapter;
    Bhajan_List_Adapter adapter;
    ProgressBar progressbar, progressbarlast;
    AlertDialog dialog1;
    SwipeRefreshLayout swipe;
    ArrayList<Model_singer_audio> ringtones_list = new ArrayList<>();
    LinearLayoutManager LayoutManager;
    /**
     * Total ringtone count read from the server's "count" field, used only to work out
     * TOTAL_PAGES.
     */
    int total;
    int res;
    public static int actualcount;
    /**
     * Stays 0 until the first response is parsed, so more() cannot mark a last page before the
     * count is known.
     */
    int TOTAL_PAGES;

    /**
     * These flags are static, so they outlive this activity instance, and onCreate has to reset
     * them before the first fetch.
     */
    public static boolean isLoading = false;
    public static boolean isLastPage = false;
    /**
     * Stays 0 until a non-empty response has attached the adapter; onRefresh sets it back to 0 so
     * the next response builds a fresh adapter.
     */
    int firsttime=0;
    public static int pagescount = 1;
    JSONArray arr;
    /**
     * Cleared when a refresh starts and set again by jsonparse or the error listener, so further
     * swipes are ignored until that request finishes.
     */
    boolean isrefresh = true;
    /**
     * Stays false until a response or error arrives, so swiping before the first page has come
     * back does nothing.
     */
    boolean refresh = false;
    /**
     * True until a page-1 response arrives; the error listener uses it to choose between showing
     * the empty-state image and showing a toast.
     */
    boolean firstload = true;
    /**
     * Holds only the items from the latest response before they are appended to ringtones_list.
     */
    ArrayList<Model_singer_audio> temp  = new ArrayList<>();
    /**
     * Makes jsonparse read the total count only once per start or refresh.
     */
    boolean first = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtones);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Ringtones");
        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(myTypeface);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        recyclerView = (RecyclerView) findViewById(R.id.ringtone_recycler);
        progressbar = (ProgressBar)findViewById(R.id.progressbar);
        progressbarlast = (ProgressBar)findViewById(R.id.progressbarlast);
        nodata = (ImageView) findViewById(R.id.no_data);

        // Static state may hold values left by an earlier instance, so paging starts again from
        // page 1 here.
        pagescount = 1;
        isLastPage = false;
        isLoading = false;
        firsttime =0;
        nodata.setVisibility(View.GONE);

        LayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(LayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These three values decide whether the user has scrolled to the last loaded row.
                int visibleItemCount = LayoutManager.getChildCount();
                int totalItemCount = LayoutManager.getItemCount();
                int firstVisibleItemPosition = LayoutManager.findFirstVisibleItemPosition();

                //check for internet connection
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

                // With no active network, only the refresh spinner is stopped and no page is
                // requested.
                if (netInfo == null) {
                    swipe.setRefreshing(false);
                } else {
                    if (!isLoading && !isLastPage) {
                        // Example: 10 rows loaded, 6 visible from position 4, so 6 + 4 = 10 >= 10
                        // and the next page is loaded. The totalItemCount >= 10 test stops a first
                        // page shorter than 10 rows from triggering paging.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            more();
                            // The central progress bar is hidden because more() shows the bottom
                            // one instead.
                            progressbar.setVisibility(View.GONE);
                            nodata.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        fetch(pagescount);


    }



    //on refreshing -
    @Override
    public void onRefresh() {
        // The exception is swallowed, so a failure here just leaves the list as it is.
        try {
            //check for internet connection
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                swipe.setRefreshing(false);
                Toast.makeText(getBaseContext(), " network error", Toast.LENGTH_SHORT).show();
            }
            else {
                //if refresh is true
                if (refresh && isrefresh) {
                    // pagescount 1 makes the response clear the list, first = true makes jsonparse
                    // recount the pages, and firsttime 0 makes fetch attach a new adapter.
                    firsttime = 0;
                    pagescount = 1;
                    isLoading = false;
                    isLastPage = false;
                    first = true;
                    nodata.setVisibility(View.GONE);
                    swipe.setRefreshing(true);
                    fetch(pagescount);
                    // Further swipes are blocked until jsonparse or the error listener sets this
                    // back to true.
                    isrefresh = false;
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Moves to the next page before fetching it. Example: a count of 25 gives TOTAL_PAGES 3, so
     * asking for page 3 sets isLastPage and later scrolls stop calling this.
     */
    public void more() {
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        fetch(pagescount);
        // The bottom progress bar stays visible until the response or error listener hides it.
        progressbarlast.setVisibility(View.VISIBLE);
    }


    private void fetch(final int count) {
        // Set before the request is queued so the scroll listener can't start a second request.
        // jsonparse or the error listener clears it.
        isLoading = true;
        // The page number is sent as the "page" query parameter.
        String url = Internet.serverUrl + "/appserver/API/webservices.php?action=Ringtone&page=" + String.valueOf(count);
        Log.w("bhajan_latest", url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.w("bhajan_latest_response", response);
                        swipe.setRefreshing(false);
                        try {

                            // Page 1 replaces the list instead of appending to it; clearing
                            // firstload means later page-1 errors show a toast rather than the
                            // empty-state image.
                            if (count == 1) {
                                firstload = false;
                                ringtones_list.clear();
                            }

                            jsonparse(response);
                        } catch (JSONException e) {
                        }
                        // An empty list after parsing shows the no-data image, and refresh becomes
                        // true so a swipe can try again.
                        if (ringtones_list.size() == 0) {
                            refresh = true;
                            recyclerView.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            progressbarlast.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        } else {

                            recyclerView.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            progressbarlast.setVisibility(View.GONE);
                            nodata.setVisibility(View.GONE);
                            // The first non-empty response after a start or refresh attaches a new
                            // adapter over ringtones_list; later pages only notify the existing
                            // adapter.
                            if (firsttime == 0) {
                                recyclerView.clearAnimation();
                                recyclerView.setAdapter(null);
                                refresh = true;
                                ringtones_adapter = new Adapter_singer_ringtone(Ringtones.this, ringtones_list);
                                recyclerView.setAdapter(ringtones_adapter);
                                firsttime++;
                            } else {
                                ringtones_adapter.notifyDataSetChanged();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Cleared first so that both scrolling and swiping work again after a failure.
                    isLoading = false;
                    isrefresh = true;
                    // Page 1 failed before anything was loaded, so the empty-state image is shown.
                    if (pagescount == 1 && firstload) {
                        refresh = true;
                        recyclerView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        progressbarlast.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                    }
                    else if (pagescount == 1 && !firstload) {
                        nodata.setVisibility(View.GONE);
                        progressbarlast.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "network error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getBaseContext(), "network error", Toast.LENGTH_SHORT).show();
                        // A later page failed, so the counter steps back and the next scroll asks
                        // for the same page again. Example: page 3 fails, pagescount returns to 2,
                        // and more() requests 3 again. isLastPage is cleared because more() may
                        // have set it for that page.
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
                catch (Exception e){

                }


            }
        });
        // The request goes on the queue held by the Volley_Image singleton.
        RequestQueue requestQueue = Volley_Image.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    //method for parsing json response-
    public void jsonparse(String response) throws JSONException {
        try {
            // Cleared so that only this response's items are appended.
            temp.clear();
            JSONObject jsonObject = new JSONObject(response);
            arr = jsonObject.getJSONArray("Ringtone");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                Model_singer_audio item = new Model_singer_audio();

                item.setId(obj.getString("id"));
                item.setTitle(obj.getString("ringtone_title"));
                // The server returns only a file name, so the full audio URL is built from the
                // server base path.
                item.setAudio_file(Internet.serverUrl + "/appserver/ringtone_file/" + obj.getString("ringtone_file"));
                item.setStatus(obj.getString("status"));
                temp.add(item);

            }

            //compute the number of pages (10 items per page)
            if (first)
            {
                first = false;
                // Example: a total of 25 gives res 5 and TOTAL_PAGES 3, while a total of 20 gives
                // 2. When the current page already equals TOTAL_PAGES (for example a total of 7
                // gives 1 page), isLastPage is set at once.
                total = Integer.parseInt(jsonObject.getString("count"));

                res = (total) % 10;
                if (res == 0) {
                    TOTAL_PAGES = total / 10;
                    if (pagescount == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                } else {
                    TOTAL_PAGES = total / 10 + 1;
                    if (pagescount == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                }
            }
            else
            {
                // The count is still parsed on later pages; a missing or non-numeric value throws
                // here and sends control to the catch block before the items are appended.
                Integer.parseInt(jsonObject.getString("count"));
            }
            // Reached only when the whole response parsed, so a page that fails part way adds none
            // of its items.
            ringtones_list.addAll(temp);

        } catch (Exception j) {
            // Nothing has been shown yet, so the empty-state image appears.
            if(firsttime==0){
                nodata.setVisibility(View.VISIBLE);
            }
            //a later page that fails to parse is asked for again on the next scroll
            if (pagescount > 1) {
                pagescount = pagescount - 1;
                isLastPage = false;
            }

            swipe.setRefreshing(false);

            isLoading = false;
            isrefresh = true;
        }
        // Runs after both success and failure, so the next scroll or swipe can go ahead.
        swipe.setRefreshing(false);
        isLoading = false;
        isrefresh = true;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    boolean pause=false;
    @Override
    public void onPause() {
        try {
            if (Adapter_singer_ringtone.player.isPlaying()) {

                Adapter_singer_ringtone.player.pause();
                pause=true;
            } else {
                pause=false;
                Adapter_singer_ringtone.player.release();
            }
        }
        catch (Exception e){

        }
        super.onPause();
    }
    @Override
    public void onResume() {
        try {
            // A new MediaPlayer is created only when onPause released the old one; a paused player
            // is kept so it can resume.
            if (pause==false) {
                Adapter_singer_ringtone.player = new MediaPlayer();
            }
        }
        catch (Exception e){

        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // a ringtone paused on leaving is released once the screen is gone
        Adapter_singer_ringtone.player.release();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed(); // finish activity
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
