/*
 * Lists events as images in a RecyclerView loaded from the server, with pull-to-refresh, a banner
 * ad and a status bar color. onCreate calls fetch, which queues a request; jsonparse fills the
 * static event_list from the response, and onResponse then shows the list or the no-data image,
 * building the adapter once and notifying it afterwards. Each response or error sets the refresh
 * and isrefresh flags, and onRefresh clears isrefresh when it starts a fetch. A swipe therefore
 * starts no new request while the first request, or one a swipe started, is still pending. A
 * failed request opens a dialog whose try-again button calls fetch again.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.Adapters.Event_adapter_class;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Event_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.example.admin.bapu_chinmayanand.other.SpeedyLinearLayoutManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    ImageView nodata;
    /**
     * Static and public, so it is shared across instances. jsonparse creates it once and refills
     * it on each response, so the adapter keeps the list it shows.
     */
    public static ArrayList<Model_Event_Class> event_list;
    /**
     * Null until the first non-empty response; it wraps event_list itself, so refills of that list
     * show after notifyDataSetChanged.
     */
    Event_adapter_class event_adapter;
    ProgressBar progressBar;
    TextView toolbarTitle;
    public Typeface myTypeface;
    AlertDialog dialog1;
    SwipeRefreshLayout swipe;
    /**
     * Both start false and turn true on every response or error. onRefresh clears only isrefresh,
     * so refresh only tells whether any request has finished yet.
     */
    boolean isrefresh = false, refresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        recyclerView = (RecyclerView) findViewById(R.id.event_recycler);
        nodata = (ImageView) findViewById(R.id.nodata);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide the default home button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The status bar color is set only above API 19, and any exception while setting it is
        // logged, leaving the default bar.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                Window window = this.getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Events");
        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(myTypeface);
        //**********************AdMob_ads******************************///
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        swipe.setOnRefreshListener(this);
        // This activity is the refresh listener, so a swipe calls onRefresh, and the spinner uses
        // the primary color.
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        fetch();
        // The spinner stays visible until onResponse hides it in either branch, or the error
        // dialog's OK button hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {// the toolbar's up button was pressed
            super.onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        try {
            // getActiveNetworkInfo gives null when there is no default network, so an offline
            // swipe ends at once with a toast and sends no request.
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                swipe.setRefreshing(false);
                Toast.makeText(getBaseContext(), " network error", Toast.LENGTH_SHORT).show();
            } else {

                // Both flags are true only after a response or error and until this branch clears
                // isrefresh. A swipe during a pending request therefore starts nothing, and its
                // spinner keeps turning until that request's listener stops it.
                if (refresh && isrefresh) {
                    nodata.setVisibility(View.GONE);
                    swipe.setRefreshing(true);
                    fetch();
                    isrefresh = false;
                }
            }
        } catch (Exception exception) {

        }

    }

    private void fetch() {
        // Hidden here as well as on try-again, so a no-data image from an earlier empty or failed
        // result goes away while loading.
        nodata.setVisibility(View.GONE);
        String url = Internet.serverUrl + "/appserver/API/webservices.php?action=Events";
        Log.w("response", url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("event_response", response);
                        // Both listeners stop the swipe spinner and set the flags before anything
                        // else, so a later swipe can start a request even when this result turns
                        // out empty.
                        swipe.setRefreshing(false);
                        refresh = true;
                        isrefresh = true;
                        try {
                            jsonparse(response);
                            // jsonparse always leaves a list, so this is never null. A failed
                            // parse gives an empty or partial list.
                            if (event_list.size() == 0) {
                                // An empty result hides the list but does not notify the adapter.
                                recyclerView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                                // The adapter is built once, on the first non-empty result, with
                                // event_list. Later responses refill that same list and notify it.
                                if (event_adapter == null) {
                                    // Any adapter is detached before the new one is set up; the
                                    // layout manager is built from the base context, and the list
                                    // scrolls vertically with nested scrolling off.
                                    recyclerView.clearAnimation();
                                    recyclerView.setAdapter(null);
                                    event_adapter = new Event_adapter_class(Event.this, event_list);
                                    recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(getBaseContext(), SpeedyLinearLayoutManager.VERTICAL, false));
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setNestedScrollingEnabled(false);
                                    recyclerView.setAdapter(event_adapter);
                                } else {
                                    // event_list is the same object the adapter holds and was
                                    // already refilled by jsonparse, so a full notify redraws
                                    // every row.
                                    event_adapter.notifyDataSetChanged();
                                }
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        refresh = true;
                        isrefresh = true;
                        swipe.setRefreshing(false);
                        // No dialog is built once the activity is finishing.
                        if (!Event.this.isFinishing()) {
                            dialog1 = new AlertDialog.Builder(Event.this).create();
                            // Not cancelable, so only its two buttons close it.
                            dialog1.setCancelable(false);
                            LayoutInflater inflater = getLayoutInflater();
                            View dialoglayout = inflater.inflate(R.layout.dialogbox_internet, null);
                            dialog1.setView(dialoglayout);
                            final TextView tryagain = (TextView) dialoglayout.findViewById(R.id.try_again);
                            final TextView ok = (TextView) dialoglayout.findViewById(R.id.close);
                            dialog1.show();
                            ok.setText("OK");

                            tryagain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Try-again does not clear isrefresh, so a swipe while this
                                    // request is pending can still start another one.
                                    fetch();
                                    dialog1.dismiss();
                                    progressBar.setVisibility(View.VISIBLE);
                                    nodata.setVisibility(View.GONE);
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    // OK shows the no-data image with nothing loading and leaves
                                    // the list's visibility as it was.
                                    nodata.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);

                                }
                            });
                        }
                    }
                }
        );
        RequestQueue requestQueue = Volley_Image.getInstance(Event.this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    void jsonparse(String response) throws JSONException {
        // Created only when null, then reused and refilled, so an adapter built on it sees each
        // refill.
        if (event_list == null) {
            event_list = new ArrayList<Model_Event_Class>();
        }
        // Cleared before parsing, so an empty or unreadable response leaves an empty list. A
        // failure at a later row keeps the rows before it; if row 3 lacks event_img, rows 1 and 2
        // stay.
        event_list.clear();
        try {
            JSONObject obj1 = new JSONObject(response);
            JSONArray arr = obj1.getJSONArray("Events");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_Event_Class item_list = new Model_Event_Class();

                // Only the image URL is filled: the server base path plus the row's event_img, so
                // a.jpg gives serverUrl + /appserver/event_image/a.jpg. getString throws on a
                // missing key, and the catch below ends the loop.
                item_list.setEvent_img(Internet.serverUrl + "/appserver/event_image/" + object.getString("event_img"));
                event_list.add(item_list);
            }
            Log.w("events", String.valueOf(event_list.size()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
