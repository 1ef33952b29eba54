/*
 * Lists the albums of one katha category a page at a time, fetching the next page when the user
 * scrolls to the end and starting again from page one on a swipe refresh. onCreateView resets the
 * paging state and requests page 1. Each reply passes through jsonparse, which appends the page to
 * katha_tab, derives TOTAL_PAGES from the reply's count on the first parse, and clears isLoading
 * so the scroll listener may call more. The paging flags and counters are static, so every
 * instance shares them and they are reset whenever a list starts over.
 */
package com.example.admin.bapu_chinmayanand.Katha_Tab;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.example.admin.bapu_chinmayanand.Adapters.Katha_Adapter;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Katha_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Katha_Latest_Button extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    RecyclerView recyclerView;
    JSONArray arr;
    private Katha_Adapter katha_adapter;
    /**
     * Static scratch list that jsonparse clears and fills with one page's albums before they are
     * copied into katha_tab.
     */
    public static ArrayList<Model_Katha_Class> temp=new ArrayList<>();
    /**
     * isLoading is true from the moment fetch starts a request until jsonparse or the error
     * listener finishes with it, and meanwhile keeps the scroll listener from asking for another
     * page.
     */
    public static boolean isLoading = false;
    public static boolean isLastPage = false;
    /**
     * firsttime stays 0 until the first non-empty page has been shown, which decides whether a new
     * adapter is built; pagescount is the page most recently requested.
     */
    public static int firsttime = 0;
    public static int pagescount = 1;
    public static int TOTAL_PAGES = 2;
    ArrayList<Model_Katha_Class> katha_tab=new ArrayList<>();
    ProgressBar progressbar,progressbarlast;
    ImageView nodata;
    public static int actualcount;
    Bundle bundle;
    LinearLayoutManager LayoutManager;
    View view;
    SwipeRefreshLayout swipe;
    /**
     * onRefresh reloads only when both isrefresh and refresh are true. isrefresh is false while a
     * swipe refresh is in flight. refresh becomes true once a first page has been shown or has
     * failed. firstload stays true until a page-1 reply arrives. first makes jsonparse compute
     * TOTAL_PAGES once per start or refresh.
     */
    boolean isrefresh=true,refresh=false,firstload=true;
    int cat_id,total,res;
    boolean first=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            view = inflater.inflate(R.layout.fragment_katha__latest__button, container, false);
            // The fragment must be created with arguments holding cat_id; an exception anywhere in
            // this block is printed and the view is still returned.
            cat_id = getArguments().getInt("cat_id");

            recyclerView = view.findViewById(R.id.katha_latest_recycler);
            progressbar = view.findViewById(R.id.progressbar);
            progressbarlast = view.findViewById(R.id.progressbarlast);
            nodata = view.findViewById(R.id.no_data);
            swipe = view.findViewById(R.id.swipe_refresh_layout);

                // The static paging fields survive from any earlier instance, so they are put back
                // to a first-page state before the first request.
                katha_tab.clear();
                pagescount = 1;
                isLastPage = false;
                isLoading = false;
                firsttime = 0;
                nodata.setVisibility(View.GONE);

            AdView adView=view.findViewById(R.id.adView);
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            LayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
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

                    if (!isLoading && !isLastPage) {
                        // Loads the next page only when the last item is on screen and the list
                        // holds at least 10 items. For example, 6 visible rows starting at
                        // position 4 of 10 items gives 6 + 4 >= 10, which triggers more.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 10) {
                            more();
                            // more shows the small bottom progress bar instead, so the full-screen
                            // bar and the no-data image are hidden.
                            progressbar.setVisibility(View.GONE);
                            nodata.setVisibility(View.GONE);
                        }
                    }

                }
            });

            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

            fetch(pagescount);
        }catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onRefresh() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager)
                    getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                swipe.setRefreshing(false);
                Toast.makeText(getContext(), " network error", Toast.LENGTH_SHORT).show();
            } else if (refresh == true && isrefresh == true) {
                first = true;
                firsttime = 0;
                pagescount = 1;
                isLoading = false;
                isLastPage = false;
                nodata.setVisibility(View.GONE);
                swipe.setRefreshing(true);
                fetch(pagescount);
                isrefresh = false;
            }
        }catch (Exception e){}
    }

    /**
     * Requests the next page and marks it the last when it reaches TOTAL_PAGES. With TOTAL_PAGES
     * 3, the second call asks for page 3 and sets isLastPage, after which scrolling loads nothing
     * more.
     */
    public void more(){
        pagescount++;
        if(pagescount==TOTAL_PAGES){
            isLastPage = true;
        }
        fetch(pagescount);
        progressbarlast.setVisibility(View.VISIBLE);
    }

    private void fetch(final int count) {
        try {
            isLoading = true;
            String url = Internet.serverUrl + "/katha_app/API/webservices.php?action=KathaAlbum&catId=" + cat_id + "&page=" + String.valueOf(count);
            Log.w("katha_latest",url);
            StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("katha_latest_response",response);
                    //a reply that comes after this list was replaced has no screen left to fill
                    if(!isAdded()){
                        return;
                    }
                    swipe.setRefreshing(false);
                    try {
                        // A page-1 reply, from the first load or a refresh, empties katha_tab so
                        // the new page replaces the list instead of extending it.
                        if (count == 1) {
                            firstload = false;
                            katha_tab.clear();
                        }
                        jsonparse(response);
                    } catch (JSONException e) {
                    }

                    // No album has been parsed at all, so the no-data image replaces the list and
                    // refresh is enabled so a swipe can try again.
                    if (katha_tab.size() == 0) {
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
                        // The first non-empty reply after a start or refresh builds a new
                        // Katha_Adapter over katha_tab; later pages are appended to katha_tab and
                        // only notify the existing adapter.
                        if (firsttime == 0) {
                            recyclerView.clearAnimation();
                            recyclerView.setAdapter(null);
                            refresh = true;
                            katha_adapter = new Katha_Adapter(getActivity(), katha_tab);
                            recyclerView.setAdapter(katha_adapter);
                            firsttime++;
                        } else {
                            katha_adapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    isLoading = false;
                    isrefresh = true;
                    boolean removing = isRemoving();
                    try {
                        if (removing == false) {
                            // No page-1 reply has ever arrived, so the list gives way to the
                            // no-data image and a swipe refresh is allowed.
                            if (pagescount == 1 && firstload == true) {
                                    refresh = true;
                                    recyclerView.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                    progressbarlast.setVisibility(View.GONE);
                                    progressbar.setVisibility(View.GONE);
                            } else if (pagescount == 1 && firstload == false) {
                                nodata.setVisibility(View.GONE);
                                progressbarlast.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "network error", Toast.LENGTH_SHORT).show();
                                // A later page failed, so pagescount steps back and the next
                                // scroll asks for the same page again. isLastPage is cleared so
                                // that request can happen; for example, a failing page 3 of 3
                                // leaves pagescount 2 and isLastPage false.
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
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            RequestQueue requestQueue = Volley_Image.getInstance(getContext()).getRequestQueue();
            requestQueue.add(stringRequest);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses one page's KathaAlbum array into temp, with each thumbnail URL built from the
     * server's files path. The page is appended to katha_tab only after the count field has been
     * read. Any exception, including a missing key or an unparseable count, drops the whole page
     * and goes to the catch below rather than being thrown.
     */
    public void jsonparse(String response) throws JSONException {

        try {
            JSONObject jsonObject = new JSONObject(response);
            temp.clear();

            arr = jsonObject.getJSONArray("KathaAlbum");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_Katha_Class item_list = new Model_Katha_Class();

                item_list.setId(object.getString("id"));
                item_list.setCat_id(object.getString("cat_id"));
                item_list.setAlbumtitle(object.getString("albumtitle"));
                item_list.setAlbumthumb(Internet.serverUrl + "/katha_app/files/"+object.getString("albumthumb"));

                temp.add(item_list);
            }
            if(first){
                first=false;

                // the server returns 10 albums per page
                total=Integer.parseInt(jsonObject.getString("count"));
                // Ten albums per page, rounded up: a count of 25 leaves remainder 5 and gives
                // TOTAL_PAGES 3, while 20 gives exactly 2. A count of 7 on page 1 gives 1 page, so
                // isLastPage is set at once.
                res=total%10;

                if(res==0){
                    TOTAL_PAGES =total/10 ;
                    if (pagescount == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                }
                else{
                    TOTAL_PAGES =(total/10)+1 ;
                    if (pagescount == TOTAL_PAGES) {
                        isLastPage = true;
                    }
                }

            }
            else{
                // The result is unused, but a missing or non-numeric count on a later page still
                // throws here and keeps that page out of katha_tab.
                Integer.parseInt(jsonObject.getString("count"));
            }
            katha_tab.addAll(temp);
        }catch (Exception e){
            if(firsttime==0){
                nodata.setVisibility(View.VISIBLE);
            }
            //a later page that fails to parse is asked for again on the next scroll
            if(pagescount>1){
                pagescount--;
                isLastPage=false;
            }
            swipe.setRefreshing(false);
            isLoading=false;
            isrefresh=true;
        }

        // Runs after both the success path and the catch, so every parsed reply ends the loading
        // state, stops the spinner and allows another refresh.
        swipe.setRefreshing(false);
        isLoading=false;
        isrefresh=true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
