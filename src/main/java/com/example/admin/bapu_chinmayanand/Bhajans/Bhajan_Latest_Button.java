/*
 * Lists the bhajan albums of one category in pages of ten. The next page loads when the user
 * scrolls to the end, and a pull-to-refresh starts over from page 1. onCreateView resets the
 * shared paging state and calls fetch(1), the scroll listener calls more, and onRefresh resets the
 * state and fetches page 1 again. Each reply goes through jsonparse, which appends a page to
 * bhajan_latest and, on the first load or a refresh, works out TOTAL_PAGES. The static isLoading
 * and isLastPage flags gate the scroll listener, and the error listener rolls pagescount back when
 * a later page fails.
 */
package com.example.admin.bapu_chinmayanand.Bhajans;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.Adapters.Bhajan_Adapter;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bhajan_Latest_Button extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    View view;
    JSONArray arr;
    AlertDialog dialog1;
    LinearLayoutManager LayoutManager;
    private Bhajan_Adapter bhajan_adapter;

    /**
     * Read from the fragment's arguments, it selects the category in every request URL.
     */
    int cat_id;
    RecyclerView recyclerView;
    /**
     * Collects every loaded page and is cleared only when a page-1 reply arrives.
     */
    ArrayList<Model_Bhajan_Class> bhajan_latest = new ArrayList<>();
    /**
     * refresh becomes true after the first response and enables pull-to-refresh. isrefresh blocks
     * a second refresh until the current one finishes. first limits the page-count calculation to
     * the first load and each refresh. firstload records whether page 1 has ever arrived.
     */
    boolean isrefresh = true, refresh = false, firstload = true, first = true;
    /**
     * Holds one page while it is parsed, so a page that fails part-way never reaches
     * bhajan_latest.
     */
    ArrayList<Model_Bhajan_Class> temp = new ArrayList<>();
    ImageView nodata;
    SwipeRefreshLayout swipe;
    Bundle bundle;
    /**
     * total is the album count from the reply, and res is its remainder by ten, used to round
     * TOTAL_PAGES up.
     */
    int res, total;
    ProgressBar progressbar, progressbarlast;
    /**
     * These are static, so every instance of this fragment shares them and they outlive it.
     * onCreateView resets all but TOTAL_PAGES, which the first parsed reply recomputes.
     */
    public static boolean isLoading = false, isLastPage = false;
    public static int firsttime = 0, pagescount = 1, TOTAL_PAGES = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All setup runs in one try. If a step throws, the rest is skipped and the partly built
        // view is still returned.
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_bhajan__latest__button, container, false);

            // getInt returns 0 when cat_id is absent from the arguments.
            cat_id = getArguments().getInt("cat_id");

            swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

            recyclerView = (RecyclerView) view.findViewById(R.id.bhajan_latest_recycler);
            progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
            progressbarlast = (ProgressBar) view.findViewById(R.id.progressbarlast);
            nodata = (ImageView) view.findViewById(R.id.no_data);

            //reset paging state
            pagescount = 1;
            isLastPage = false;
            isLoading = false;
            firsttime = 0;


            nodata.setVisibility(View.GONE);

            //banner
            AdView adView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            LayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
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

                    int visibleItemCount = LayoutManager.getChildCount();
                    int totalItemCount = LayoutManager.getItemCount();
                    int firstVisibleItemPosition = LayoutManager.findFirstVisibleItemPosition();

                    // While a page is in flight, or once the last page has been asked for,
                    // scrolling requests nothing.
                    if (isLoading || isLastPage) {
                        return;
                    }
                    // Fires when the last visible row reaches the end. With 10 items, first
                    // visible 4 and 6 on screen, 6+4=10 ≥ 10, so it fires. The
                    // totalItemCount ≥ 10 check stops a short first page from asking for more.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                        // fetch sets isLoading, so later scroll events return at the check above
                        // until the reply is handled.
                        more();
                        progressbar.setVisibility(View.GONE);
                        nodata.setVisibility(View.GONE);
                    }
                }
            });
            // Pulls are handled by this fragment's own onRefresh.
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

            //for the first load
            fetch(pagescount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onRefresh() {
        try {
            // With no active network, the pull ends at once and no request is sent.
            ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                swipe.setRefreshing(false);
                Toast.makeText(getContext(), " network error", Toast.LENGTH_SHORT).show();
            } else {
                // This only runs after the first response and when no other refresh is pending.
                // first is reset, so page 1's count computes TOTAL_PAGES and the last page again.
                if (refresh && isrefresh) {
                    first = true;
                    firsttime = 0;
                    pagescount = 1;
                    isLoading = false;
                    isLastPage = false;


                    nodata.setVisibility(View.GONE);
                    swipe.setRefreshing(true);
                    fetch(pagescount);
                    // Cleared after the request is queued. jsonparse or the error listener sets it
                    // back, so a second pull in between is ignored.
                    isrefresh = false;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Advances to the next page and marks it as last when it reaches TOTAL_PAGES. With 23 albums
     * TOTAL_PAGES is 3: the first scroll to the end asks for page 2, the second asks for page 3
     * and sets isLastPage, and then the scroll listener stops.
     */
    public void more() {
        pagescount++;
        if (pagescount == TOTAL_PAGES) {
            isLastPage = true;
        }
        fetch(pagescount);
        // The bottom spinner shows while a later page loads, and the reply and error handlers hide
        // it again.
        progressbarlast.setVisibility(View.VISIBLE);
    }


    private void fetch(final int count) {
        // Set before the request, so the scroll listener cannot start a second page while this one
        // is pending.
        isLoading = true;
        try {
            // count is the page number sent to the server, and pages are numbered from 1.
            final String url = Internet.serverUrl + "/example/API/webservices.php?action=BhajanAlbum&catId=" + cat_id + "&page=" + String.valueOf(count);

            Log.w("bhajan", url);
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.w("bhajan_response", response);
                            // A reply that comes after this list was replaced has no screen left
                            // to fill.
                            if (!isAdded()) {
                                return;
                            }
                            // The refresh spinner is stopped for every reply, whether or not it
                            // came from a refresh.
                            swipe.setRefreshing(false);


                            try {
                                // Only a page-1 reply clears the list, so a refresh replaces old
                                // entries while later pages append. Because the list is cleared
                                // before parsing, a page-1 reply that fails to parse leaves it
                                // empty.
                                if (count == 1) {
                                    firstload = false;
                                    bhajan_latest.clear();
                                }
                                jsonparse(response);
                            } catch (JSONException e) {
                            }

                            // An empty list shows the no-data image and sets refresh, so the user
                            // can still pull to try again.
                            if (bhajan_latest.size() == 0) {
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

                                // The adapter is built and attached only when firsttime is 0. A
                                // refresh resets firsttime, so a refresh attaches a new one; later
                                // pages notify the attached one.
                                if (firsttime == 0) {
                                    recyclerView.clearAnimation();
                                    recyclerView.setAdapter(null);
                                    refresh = true;
                                    //bhajan album adapter
                                    bhajan_adapter = new Bhajan_Adapter(getActivity(), bhajan_latest);
                                    recyclerView.setAdapter(bhajan_adapter);
                                    firsttime++;
                                } else {
                                    bhajan_adapter.notifyDataSetChanged();
                                }
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Reset first, so scrolling and pull-to-refresh work again after any failed
                    // request.
                    isLoading = false;
                    isrefresh = true;

                    // While the fragment is being removed, no view is touched.
                    boolean removing = isRemoving();

                    try {
                        if (!removing) {
                            //first time and error
                            if ((pagescount == 1) && firstload) {
                                refresh = true;
                                recyclerView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                                progressbarlast.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);


                            }
                            //refresh failed after data was already loaded
                            else if ((pagescount == 1) && !firstload) {
                                nodata.setVisibility(View.GONE);
                                progressbarlast.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
                            }

                            // middle of loading if some network error
                            else {
                                Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
                                // Rolling back makes the next scroll ask for the same page. If
                                // page 3 fails, pagescount returns to 2 and the next more()
                                // requests 3 again, with isLastPage cleared so the listener is not
                                // blocked.
                                pagescount--;
                                if (isLastPage) {
                                    isLastPage = false;
                                }
                                nodata.setVisibility(View.GONE);
                                progressbarlast.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                            }

                            //stop the swipe refresh indicator
                            swipe.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The request goes on the queue held by the Volley_Image singleton.
            RequestQueue requestQueue = Volley_Image.getInstance(getContext()).getRequestQueue();
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects a "BhajanAlbum" array and a numeric "count" holding the total number of albums.
     * Entries collect in temp first. A failure anywhere in the response adds nothing from this
     * page, and a later page that fails is asked for again.
     */
    public void jsonparse(String response) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // temp is cleared only after the reply parses as an object. An unparsable reply leaves
            // the previous page in temp, but addAll is then skipped.
            temp.clear();
            arr = jsonObject.getJSONArray("BhajanAlbum");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_Bhajan_Class item_list = new Model_Bhajan_Class();
                item_list.setId(object.getString("id"));
                item_list.setCat_id(object.getString("cat_id"));
                item_list.setAlbumtitle(object.getString("albumtitle"));
                item_list.setAlbumthumb(Internet.serverUrl + "/example/files/" + object.getString("albumthumb"));
                temp.add(item_list);
            }

            // first is cleared before count is read. If count fails to parse on the first reply,
            // TOTAL_PAGES keeps its earlier value until a refresh sets first again.
            if (first) {
                first = false;
                total = Integer.parseInt(jsonObject.getString("count"));
                // Pages hold ten albums, so the count rounds up. Total 23 gives res 3 and
                // TOTAL_PAGES 3, and total 20 gives res 0 and TOTAL_PAGES 2. With total 7,
                // TOTAL_PAGES is 1, so isLastPage is set at once.
                res = total % 10;
                if (res == 0) {
                    TOTAL_PAGES = total / 10;
                    if (pagescount == TOTAL_PAGES)
                        isLastPage = true;
                } else {
                    TOTAL_PAGES = total / 10 + 1;
                    if (pagescount == TOTAL_PAGES)
                        isLastPage = true;
                }
            } else {
                // On later pages the count is parsed only as a check, and its result is discarded.
                // A non-numeric count still fails the whole page.
                Integer.parseInt(jsonObject.getString("count"));
            }
            bhajan_latest.addAll(temp);
        } catch (Exception e) {
            // The no-data image is shown only while no adapter has been attached yet.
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
        // These run after both the success path and the catch, so every reply that reaches
        // jsonparse ends the loading state and re-enables refresh.
        swipe.setRefreshing(false);
        isLoading = false;
        isrefresh = true;
    }

    /**
     * Both lifecycle overrides only call Fragment's. Pending requests are not cancelled, so
     * replies that arrive later meet the isAdded and isRemoving checks.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
