/*
 * Shows a pull-to-refresh, endlessly scrolling list of quotes that it downloads page by page with
 * Volley from the server's Suvichar action. onCreateView resets the static paging state and
 * fetches page 1. The scroll listener calls more, which advances pagescount and fetches the next
 * page once the end of a list of at least ten items is in view. Each response goes through
 * jsonparse, which appends the page's items to the shared quotes_list_tab2 and, on the first parse
 * after creation or refresh, derives TOTAL_PAGES from the server's count. The isLoading and
 * isLastPage flags stop scrolling from requesting a page while one is in flight or after the last
 * one.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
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
import com.example.admin.bapu_chinmayanand.Adapters.Quotes_Text_Adapter;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Quotes_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Bundle bundle;
    ImageView nodata;
    /**
     * The scroll listener reads visible and total item positions from this same manager to decide
     * when to load the next page.
     */
    LinearLayoutManager LayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    public static RecyclerView recyclerView;
    /**
     * Backs the adapter; it is cleared when the view is created and again when a page 1 response
     * arrives, so a refresh replaces the list instead of appending to it.
     */
    public static ArrayList<Model_Quotes_Class> quotes_list_tab2 = new ArrayList<>();
    Quotes_Text_Adapter quotes_text_adapter;
    /**
     * Stays 0 until the first non-empty response creates the adapter; after that, responses only
     * notify the existing adapter.
     */
    public static int firsttime = 0;
    /**
     * Highest page requested so far; a failed later page steps it back by one so that the same
     * page is asked for again.
     */
    public static int pagescount = 1;
    public static int actualcount;
    public static boolean isLoading = false;
    public static boolean isLastPage = false;
    /**
     * Stays 1 until jsonparse reads the server's count.
     */
    public static int TOTAL_PAGES = 1;
    ProgressBar progressbar, progressbarlast;
    Button retry;
    JSONArray arr;
    /**
     * Set to false while a swipe refresh is in flight so that a second swipe is ignored; jsonparse
     * and the error listener set it back to true.
     */
    boolean isrefresh = true;
    /**
     * Stays false until the first response arrives, so a swipe before then does nothing.
     */
    boolean refresh = false;
    /**
     * Stays true until a page 1 response arrives; the error listener uses it to tell an initial
     * failure from a failed refresh.
     */
    boolean firstload=true;
    /**
     * Holds one page's parsed items, which are added to the shared list only if the whole page
     * parses.
     */
    public static ArrayList<Model_Quotes_Class> temp = new ArrayList<>();
    SwipeRefreshLayout swipe;
    /**
     * When true, the next jsonparse recomputes TOTAL_PAGES; a refresh sets it to true again.
     */
    boolean first = true;
    int res;
    int total;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_tab2, container, false);
        bundle = savedInstanceState;
        // These fields are static and outlive the fragment's view, so they are reset here before
        // page 1 is requested.
        quotes_list_tab2.clear();
        firsttime = 0;
        actualcount = 1;
        pagescount = 1;
        isLoading = false;
        isLastPage = false;
        retry = (Button) v.findViewById(R.id.retry);
        swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        progressbar = (ProgressBar) v.findViewById(R.id.progressbar);
        progressbarlast = (ProgressBar) v.findViewById(R.id.progressbarlast);
        recyclerView = (RecyclerView) v.findViewById(R.id.text_recycler);
        nodata = (ImageView) v.findViewById(R.id.no_data);

        recyclerView.setLayoutManager(LayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 10 items loaded, 6 visible and the first visible at position 4, 6
                // + 4 >= 10, so the next page is requested.
                int visibleItemCount = LayoutManager.getChildCount();
                int totalItemCount = LayoutManager.getItemCount();
                int firstVisibleItemPosition = LayoutManager.findFirstVisibleItemPosition();

                ConnectivityManager conMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                // With no active network, scrolling only stops the refresh spinner and requests
                // nothing.
                if (netInfo == null) {
                    swipe.setRefreshing(false);
                } else if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= 10) {
                        more();
                        progressbar.setVisibility(View.GONE);
                        nodata.setVisibility(View.GONE);
                    }
                }
            }
        });
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        fetch(pagescount);
        return v;
    }

    @Override
    public void onRefresh() {
        // A refresh goes ahead only after the first response has arrived and while no other
        // refresh is running. It restarts from page 1 and sets first so that TOTAL_PAGES is
        // derived again.
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

            if (netInfo == null) {

                swipe.setRefreshing(false);
                Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
            } else if (refresh && isrefresh) {
                firsttime = 0;
                pagescount = 1;
                isLoading = false;
                isLastPage = false;
                first = true;
                nodata.setVisibility(View.GONE);
                swipe.setRefreshing(true);
                fetch(pagescount);
                isrefresh = false;
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Example: with TOTAL_PAGES 3, moving from page 2 to page 3 sets isLastPage, and the scroll
     * listener then stops asking for more.
     */
    public void more() {
        pagescount = pagescount + 1;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        fetch(pagescount);
        progressbarlast.setVisibility(View.VISIBLE);
    }

    private void fetch(final int count) {
        // The scroll listener skips paging while this is set; jsonparse and the error listener
        // clear it.
        isLoading = true;
        String url = Internet.serverUrl + "/quotesapp/API/webservices.php?action=Suvichar&page=" + String.valueOf(count);
        Log.w("login_url", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("gallery_response", response);
                swipe.setRefreshing(false);

                try {
                    // A page 1 response, whether from creation or refresh, replaces the list and
                    // marks that a load has succeeded.
                    if (count == 1) {
                        firstload=false;
                        quotes_list_tab2.clear();
                    }
                    jsonparse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty result after parsing shows the no-data image and still enables swipe
                // refresh so that the user can retry.
                if (quotes_list_tab2.size() == 0) {
                    refresh = true;
                    recyclerView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    progressbarlast.setVisibility(View.GONE);
                } else {

                    // The decoration is added only once. Its spanCount is the list size at that
                    // moment, for example 10 after a first page of ten.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(quotes_list_tab2.size(), dpToPx(1), true));
                    }
                    recyclerView.setVisibility(View.VISIBLE);

                    nodata.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);
                    progressbarlast.setVisibility(View.GONE);
                    // The first non-empty response creates a fresh adapter over the shared list;
                    // later pages have already been appended to that list, so only a notify is
                    // needed.
                    if (firsttime == 0) {
                        recyclerView.clearAnimation();
                        recyclerView.setAdapter(null);
                        refresh = true;
                        quotes_text_adapter = new Quotes_Text_Adapter(getContext(), quotes_list_tab2);
                        recyclerView.setAdapter(quotes_text_adapter);
                        firsttime = firsttime + 1;
                    } else {
                        quotes_text_adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
    try
    {
        isLoading = false;
        isrefresh = true;
        progressbarlast.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        // On a page 1 failure, the screen shows the no-data image if nothing has ever loaded. If a
        // load has already succeeded, it only shows a toast and keeps the current list.
        if (pagescount == 1&&firstload) {
            refresh = true;
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else if(pagescount == 1&&!firstload){
            nodata.setVisibility(View.GONE);
            Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
            // For a later page, stepping back and clearing isLastPage lets the next scroll request
            // the same page again.
            pagescount = pagescount - 1;
            if (isLastPage) {
                isLastPage = false;
            }
            nodata.setVisibility(View.GONE);
        }
        swipe.setRefreshing(false);
    } catch (Exception ex){}
            }
        });
        RequestQueue requestQueue = Volley_Image.getInstance(getContext()).getRequestQueue();
        requestQueue.add(stringRequest);

    }


    public void jsonparse(String feed) throws JSONException {
        try {
            // temp is cleared on each parse so that it never carries items from an earlier page.
            temp.clear();
            JSONObject obj = new JSONObject(feed);
            arr = obj.getJSONArray("Suvichar");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonobject = arr.getJSONObject(i);
                Model_Quotes_Class item_list = new Model_Quotes_Class();

                // An item is kept if either its title or its desc is non-empty. A missing key
                // throws, which sends the whole page to the catch block below without adding any
                // of its items.
                if (!jsonobject.getString("title").isEmpty() || !jsonobject.getString("desc").isEmpty()) {
                    String title = jsonobject.getString("title");
                    String desc = jsonobject.getString("desc");

                    item_list.setTitle(title);
                    item_list.setDesc(desc);

                    temp.add(item_list);
                }
            }

            if (first) {
                first = false;
                // TOTAL_PAGES is rounded up from the server count at 10 items per page, e.g. count
                // 25 gives 3 pages and count 30 gives 3 pages. It is computed on the first parse
                // after the view is created or refreshed.
                total = Integer.parseInt(obj.getString("count"));
                res = total % 10;
                if (res == 0) {
                    TOTAL_PAGES = total / 10;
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
                // The count is parsed on every page, so a page without a numeric count is rejected
                // by the catch block like any other malformed page.
                Integer.parseInt(obj.getString("count"));
            }
            quotes_list_tab2.addAll(temp);
            isLoading = false;
        } catch (Exception ex) {
            // The no-data image appears only when no adapter has been created yet; otherwise the
            // loaded items stay visible.
            if (firsttime == 0) {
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
        // These run after both success and failure, so the spinner, the loading flag and the
        // refresh gate are always released.
        swipe.setRefreshing(false);
        isLoading = false;
        isrefresh = true;
    }
    /**
     * Here it is always built with includeEdge true, which gives each item 2 pixels of padding on
     * the left, right and bottom sides.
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
            int position = parent.getChildAdapterPosition(view); // item position
            // position % spanCount is safe here because spanCount is the non-zero list size taken
            // when the decoration was added.
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = 2;
                outRect.right = 2;
                outRect.top = 2;

                // Items in the first spanCount positions get no top padding and the rest get 2
                // pixels; for example, with spanCount 10, positions 0 to 9 have a top of 0.
                if (position < spanCount) { // top edge
                    outRect.top = spacing-spacing ;
                }
                outRect.bottom = 2; // item bottom
            }
            else {
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing - (column + 3) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    /**
     * Converts density-independent pixels to rounded whole pixels using the activity's display
     * metrics; for example, 1 dp on a density-3 screen gives 3.
     */
    private int dpToPx(int dp) {
        Resources r = getActivity().getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
