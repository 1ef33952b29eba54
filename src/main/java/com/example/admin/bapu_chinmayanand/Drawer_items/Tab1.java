/*
 * Fragment that shows a paged list of quote images from the server's "Suvichar" action and reloads
 * it on a pull-to-refresh. onCreateView resets the paging state and requests page 1. The scroll
 * listener calls more() near the end of the list, and fetch passes each response to jsonparse,
 * which appends image URLs to quotes_list and works out TOTAL_PAGES from the first "count". The
 * list, the paging counters and the bottom progress bar are static, so they are shared across
 * instances of the class and are reset each time the view is created.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.Adapters.Quotes_Images_Adapter;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Quotes_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    RecyclerView recyclerView;
    ProgressBar progressbar;
    /**
     * Static, so it refers to the bar from the most recently created view.
     */
    public static ProgressBar progressbarlast;
    ImageView nodata;
    Button retry;
    /**
     * Static list shared across instances; onCreateView clears it so each new view starts empty.
     */
    public static ArrayList<Model_Quotes_Class> quotes_list = new ArrayList<>();
    /**
     * Stays 0 until a non-empty response has attached the adapter; onRefresh sets it back to 0.
     */
    public static  int firsttime = 0;
    public static int actualcount;
    public static int pagescount = 1;
    public static boolean isLoading = false;
    public static boolean isLastPage = false;
    /**
     * Holds only the latest response's items before they are appended to quotes_list.
     */
    public static ArrayList<Model_Quotes_Class> temp  = new ArrayList<>();
    SwipeRefreshLayout swipe;
    /**
     * Blocks further swipes while a refresh request is still running.
     */
    boolean isrefresh = true;
    /**
     * Stays false until the first response or error, so swiping earlier does nothing.
     */
    boolean refresh = false;
    boolean firstload = true;
    Quotes_Images_Adapter quotes_images_adapter;
    Bundle bundle;
    int total;
    int res;
    int TOTAL_PAGES;
    JSONArray arr;
    boolean first = true;

    GridLayoutManager gridLayoutManager;
    LinearLayoutManager LayoutManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tab1, container, false);
        retry = (Button)view.findViewById(R.id.retry);
        bundle = savedInstanceState;
        // The static state may hold values from an earlier view, so paging starts again from page
        // 1.
        quotes_list.clear();
        firsttime = 0;
        actualcount = 1;
        pagescount = 1;
        isLoading = false;
        isLastPage = false;
        progressbar = (ProgressBar)view.findViewById(R.id.progressbar);
        progressbarlast = (ProgressBar)view.findViewById(R.id.progressbarlast);
        recyclerView = (RecyclerView)view.findViewById(R.id.images_recycler);
        nodata = (ImageView)view.findViewById(R.id.no_data);
        LayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(LayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = LayoutManager.getChildCount();
                int totalItemCount = LayoutManager.getItemCount();
                int firstVisibleItemPosition = LayoutManager.findFirstVisibleItemPosition();
                //check for internet connection
                ConnectivityManager conMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                // With no active network, only the spinner is stopped and no page is requested.
                if (netInfo == null) {
                    swipe.setRefreshing(false);
                } else {
                    if (!isLoading && !isLastPage) {
                        // Example: 10 rows loaded, 6 visible from position 4, so 6 + 4 = 10 >= 10
                        // and the next page loads. A first page under 10 rows never triggers
                        // paging.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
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
        fetch(pagescount);

        return view;
    }

    //on refreshing -
    @Override
    public void onRefresh() {
        try {
            //check for internet connection
            ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                swipe.setRefreshing(false);
                Toast.makeText(getContext(), " network error", Toast.LENGTH_SHORT).show();
            }
            else {
                //if refresh is true
                if (refresh && isrefresh) {

                    // pagescount 1 clears the list on response, first = true recounts the pages,
                    // and firsttime 0 attaches a new adapter.
                    firsttime = 0;
                    pagescount = 1;
                    isLoading = false;
                    isLastPage = false;
                    first = true;
                    nodata.setVisibility(View.GONE);
                    swipe.setRefreshing(true);
                    fetch(pagescount);
                    // Stays false until jsonparse or the error listener sets it back, so repeated
                    // swipes are ignored.
                    isrefresh = false;
                }
            }
        }
        catch (Exception e){

        }

    }

    /**
     * Moves to the next page; reaching TOTAL_PAGES (for example page 3 of a count of 25) sets
     * isLastPage and scrolling stops calling this.
     */
    public void more() {
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        fetch(pagescount);
        progressbarlast.setVisibility(View.VISIBLE);

    }


    private void fetch(final int count) {
        // Set before queuing so the scroll listener can't start a second request while this one
        // runs.
        isLoading = true;
        String url = Internet.serverUrl + "/appserver/API/webservices.php?action=Suvichar&page=" + String.valueOf(count);
        Log.w("login_url",url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("gallery_response", response);

                        swipe.setRefreshing(false);
                        try {

                            // Page 1 replaces the list; clearing firstload makes later page-1
                            // errors show a toast instead of the empty-state image.
                            if (count == 1) {
                                firstload = false;
                                quotes_list.clear();
                            }

                            jsonparse(response);
                            Log.e("size",String.valueOf(quotes_list.size()));
                        } catch (JSONException e) {
                        }
                        // An empty list shows the no-data image, and refresh becomes true so a
                        // swipe can retry.
                        if (quotes_list.size() == 0) {
                            refresh = true;
                            recyclerView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            progressbarlast.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            progressbar.setVisibility(View.GONE);
                            progressbarlast.setVisibility(View.GONE);

                            // The first non-empty response after a start or refresh attaches a new
                            // adapter; later pages only notify it.
                            if (firsttime == 0) {
                                recyclerView.clearAnimation();
                                recyclerView.setAdapter(null);
                                refresh = true;
                                quotes_images_adapter = new Quotes_Images_Adapter(getContext(), quotes_list);
                                recyclerView.setAdapter(quotes_images_adapter);
                                firsttime++;
                            } else {
                                quotes_images_adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Cleared so that scrolling and swiping work again after a failure.
                    isLoading = false;
                    isrefresh = true;

                    progressbarlast.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    // Page 1 failed before anything loaded, so the empty-state image is shown.
                    if (pagescount == 1 && firstload) {
                        refresh = true;
                        recyclerView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);

                    }
                    else if (pagescount == 1 && !firstload) {
                        nodata.setVisibility(View.GONE);

                        Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
                        // A later page failed, so the counter steps back and the next scroll asks
                        // for that page again. isLastPage is cleared because more() may have set
                        // it.
                        pagescount = pagescount - 1;
                        if (isLastPage) {
                            isLastPage = false;
                        }
                        nodata.setVisibility(View.GONE);
                        retry.setVisibility(View.GONE);

                    }

                    swipe.setRefreshing(false);
                }
                catch (Exception e){

                }

            }
        });
        // The request uses the shared queue from the Volley_Image singleton, built with the
        // fragment's context.
        RequestQueue requestQueue = Volley_Image.getInstance(getContext()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    //method for parsing json response-
    public void jsonparse(String response) throws JSONException {
        try {
            // Cleared so only this response's items are appended.
            temp.clear();
            JSONObject jsonObject = new JSONObject(response);
            arr = jsonObject.getJSONArray("Suvichar");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                Model_Quotes_Class item_list = new Model_Quotes_Class();
                // Entries with an empty "img" are skipped, so a page of 10 entries with 2 empty
                // adds only 8 rows. TOTAL_PAGES still comes from the server's count.
                if (!obj.getString("img").isEmpty())
                {
                    // The server sends a file name, which is joined onto the image path under the
                    // server base URL.
                    String image = Internet.serverUrl + "/appserver/qoutation/" + obj.getString("img");
                    item_list.setImg(image);
                    temp.add(item_list);

                }
            }

            //compute the number of pages (10 items per page)
            if (first)
            {
                first = false;
                // Example: a total of 25 gives res 5 and TOTAL_PAGES 3, while a total of 20 gives
                // 2. When page 1 is already the last page (a total of 7), isLastPage is set at
                // once.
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
                // A missing or non-numeric count on a later page throws and sends control to the
                // catch block before the append.
                Integer.parseInt(jsonObject.getString("count"));
            }
            // Reached only when the whole response parsed, so a failed page adds no images.
            quotes_list.addAll(temp);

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
        // Runs after both success and failure, so the next scroll or swipe can proceed.
        swipe.setRefreshing(false);
        isLoading = false;
        isrefresh = true;
    }
}
