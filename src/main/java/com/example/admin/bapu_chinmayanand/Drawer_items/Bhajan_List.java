/*
 * Shows albums fetched page by page with Volley, ten per page, in a RecyclerView with
 * pull-to-refresh. onCreate resets the static paging state and calls fetch(1). The scroll listener
 * calls more() near the end of the list, and more() advances pagescount and fetches that page.
 * fetch's response listener clears the list on page 1 and hands the body to jsonparse, which
 * appends the albums and works out TOTAL_PAGES from the first response. It then builds the adapter
 * once and afterwards only notifies it. The flags isLoading, isLastPage, refresh and isrefresh
 * keep scroll-loading and refresh from overlapping.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.graphics.Typeface;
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
import com.example.admin.bapu_chinmayanand.Adapters.Bhajan_List_Adapter;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_List;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bhajan_List extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    TextView toolbarTitle;
    public Typeface myTypeface;

    JSONArray arr;
    ArrayList<Model_Bhajan_List> bhajan_list = new ArrayList<>();
    Bhajan_List_Adapter bhajan_list_adapter;
    LinearLayoutManager LayoutManager;
    public static int actualcount;
    /**
     * Stays 0 until the adapter is created. onResponse uses it to choose between a new adapter and
     * notifyDataSetChanged, and onRefresh sets it back to 0, so a refresh builds a fresh adapter.
     */
    int firsttime = 0;
    ImageView nodata;
    SwipeRefreshLayout swipe;
    /**
     * isrefresh is cleared when a refresh starts and set again once jsonparse or the error
     * listener finishes. refresh becomes true only after the first response or first-page error.
     * Together they make a swipe do nothing while a load is running.
     */
    boolean isrefresh = true;
    boolean refresh = false;
    ProgressBar progressbar, progressbarlast;
    /**
     * Stays true until a page-1 response arrives. The error listener uses it to tell a failed
     * first load (no-data image) from a failed refresh (toast only).
     */
    boolean firstload = true;

    /**
     * These fields are static, so their values outlive an earlier instance of this activity. That
     * is why onCreate resets them.
     */
    public static boolean isLoading = false;
    public static boolean isLastPage = false;
    int res;
    public static int pagescount = 1;
    int TOTAL_PAGES;
    ArrayList<Model_Bhajan_List> temp = new ArrayList<>();
    /**
     * While true, the next jsonparse reads count and sets TOTAL_PAGES. onRefresh sets it back to
     * true.
     */
    boolean first=true;
    int total;
    AlertDialog dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhajan__list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText("Bhajan List");
        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(myTypeface);

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView=(RecyclerView)findViewById(R.id.list_recycler);
        progressbar=(ProgressBar)findViewById(R.id.progressbar);
        progressbarlast=(ProgressBar)findViewById(R.id.progressbarlast);
        nodata=(ImageView)findViewById(R.id.no_data);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The static paging state is reset before the first fetch.
        bhajan_list.clear();
        pagescount = 1;
        isLastPage = false;
        isLoading = false;
        firsttime = 0;
        nodata.setVisibility(View.GONE);
        LayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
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
                // For example, with 4 rows visible, the first at position 16 and 20 items in all,
                // 4 + 16 >= 20 and the next page is asked for. The totalItemCount >= 10 test stops
                // a list shorter than one page from paging.
                int visibleItemCount = LayoutManager.getChildCount();
                int totalItemCount = LayoutManager.getItemCount();
                int firstVisibleItemPosition = LayoutManager.findFirstVisibleItemPosition();

                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                // With no active network, nothing is fetched. Only the refresh spinner is stopped.
                if (netInfo == null ) {
                    swipe.setRefreshing(false);
                } else {
                        // onScrolled fires many times per gesture. isLoading, which stays true
                        // until the page is parsed or fails, keeps it to one request at a time.
                        if (!isLoading && !isLastPage) {
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                                more();
                                // more() has already shown progressbarlast for the page being
                                // loaded, so the central bar is hidden.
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

    @Override
    public void onRefresh() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null ) {
                swipe.setRefreshing(false);
                Toast.makeText(getBaseContext(), " network error", Toast.LENGTH_SHORT).show();
            } else {
                // The guard ignores swipes until the first load has finished and while another
                // refresh is still in flight.
                if (refresh) {
                    if (isrefresh) {
                        firsttime = 0;
                        pagescount = 1;
                        isLoading = false;
                        isLastPage = false;
                        // With first set back to true, TOTAL_PAGES is worked out again from the
                        // count in the new response.
                        first = true;
                        nodata.setVisibility(View.GONE);
                        swipe.setRefreshing(true);
                        fetch(pagescount);
                        isrefresh = false;

                    }
                }
            }
        }
        catch (Exception e){
        }
    }

    /**
     * The counter is increased before the check. For example, with TOTAL_PAGES 3, moving from page
     * 2 makes pagescount 3, so isLastPage is set and scrolling stops asking for more.
     */
    public void more()
    {
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        isLoading = true;
        fetch(pagescount);
        progressbarlast.setVisibility(View.VISIBLE);
    }

    /**
     * The page number goes into the query string. isLoading stays true until jsonparse or the
     * error listener clears it.
     */
    private void fetch(final int count) {
        isLoading = true;
        String url = Internet.serverUrl + "/sampleapp/API/webservices.php?action=BhajanAlbumList&page="+String.valueOf(count);
        Log.w("bhajan_list",url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("bhajan_list_response",response);
                        swipe.setRefreshing(false);
                        try {
                            // Page 1 replaces the list, both on the first load and on a refresh,
                            // instead of being appended to old rows.
                            if (count == 1) {
                                firstload = false;
                                bhajan_list.clear();
                            }
                            jsonparse(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A response with no albums shows the no-data image and enables refresh,
                        // so the user can swipe to try again.
                        if (bhajan_list.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            refresh = true;
                            progressbar.setVisibility(View.GONE);
                            progressbarlast.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                        else {
                            recyclerView.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            progressbarlast.setVisibility(View.GONE);
                            nodata.setVisibility(View.GONE);

                            // The first data response creates the adapter over bhajan_list. Later
                            // pages change that list and call notifyDataSetChanged on this
                            // adapter.
                            if (firsttime == 0) {
                                recyclerView.clearAnimation();
                                // After a refresh firsttime is 0 again, so any older adapter is
                                // detached before a new one is set.
                                recyclerView.setAdapter(null);
                                refresh = true;
                                bhajan_list_adapter=new Bhajan_List_Adapter(Bhajan_List.this,bhajan_list);
                                recyclerView.setAdapter(bhajan_list_adapter);
                                firsttime++;
                            } else {
                                bhajan_list_adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                isrefresh = true;
                // Views are not touched and toasts are not shown once the activity is finishing.
                boolean finishing = isFinishing();
                try {
                    if (!finishing) {
                        // Three cases follow. If the first load fails, the no-data image is shown.
                        // If a refresh of page 1 fails, a toast appears and the rows stay. If a
                        // later page fails, a toast appears and the counter steps back.
                        if (pagescount == 1 && firstload) {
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
                            // For example, if page 3 of 3 fails, pagescount goes back to 2 and
                            // isLastPage (set by more()) is cleared, so the next scroll asks for
                            // page 3 again.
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
                } catch (Exception ignored) {
                }
            }

        });
        // The request goes on the queue returned by Volley_Image.getInstance, and the listeners
        // run when it completes.
        RequestQueue requestQueue = Volley_Image.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Every exception is caught inside, so the JSONException catch in onResponse never runs. On
     * both success and failure, the spinner is stopped, isLoading is cleared and isrefresh is set
     * again.
     */
    public void jsonparse(String response) throws JSONException {
        try {
            // Each page is collected in temp first, so a parse failure anywhere in the response
            // appends nothing to bhajan_list.
            temp.clear();
            JSONObject jsonObject = new JSONObject(response);
            // Each element must have id, cat_id, albumtitle and albumthumb. The thumbnail file
            // name gets the server's files path in front of it. A missing key throws and drops the
            // whole page.
            arr = jsonObject.getJSONArray("BhajanAlbumList");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject1 = arr.getJSONObject(i);
                Model_Bhajan_List productModel=new Model_Bhajan_List();
                productModel.setId(jsonObject1.getString("id"));
                productModel.setCat_id(jsonObject1.getString("cat_id"));
                productModel.setAlbumtitle(jsonObject1.getString("albumtitle"));
                productModel.setAlbumthumb(Internet.serverUrl + "/sampleapp/files/" + jsonObject1.getString("albumthumb"));
                temp.add(productModel);
            }
            // TOTAL_PAGES comes from the first parse after creation or a refresh, at 10 albums per
            // page. For example, a count of 25 gives a remainder of 5, so 2 + 1 = 3 pages, and a
            // count of 30 gives 3 pages.
            if (first) {
                first = false;
                total = (Integer.parseInt(jsonObject.getString("count")));
                res = total % 10;
                if (res == 0) {
                    TOTAL_PAGES = (total / 10);
                    // A count of 7 gives TOTAL_PAGES 1 while pagescount is 1, so isLastPage is set
                    // at once. A count of 0 gives 0 pages, but the empty list also stays below the
                    // ten-item scroll threshold.
                    if (pagescount == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                } else {
                    TOTAL_PAGES = (total / 10) + 1;
                    if (pagescount == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                }
            } else {
                // Later pages still parse count, so a missing or non-numeric count fails that page
                // like any other bad data.
                Integer.parseInt(jsonObject.getString("count"));
            }
            bhajan_list.addAll(temp);
        } catch (Exception e) {
            // The no-data image is shown only while no adapter exists, so rows already on screen
            // stay visible.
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
        swipe.setRefreshing(false);
        isLoading = false;
        isrefresh = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and every item is reported as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

}
