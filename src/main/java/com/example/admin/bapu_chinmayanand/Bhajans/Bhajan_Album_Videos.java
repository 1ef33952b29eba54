/*
 * Shows the videos of one bhajan album as a vertical list. onCreate sets up the toolbar, banner
 * ad, status-bar colour and list, then reads the album title and id from the launching intent's
 * extras and calls fetch once. fetch sends a Volley GET for that album on the queue held by
 * Volley_Image. Its reply goes through jsonparse into the static album_videos list, which either
 * backs a new Search_Adapter or, when empty, leaves the no-data image showing. A failed request
 * opens a dialog whose retry button calls fetch again with the same id.
 */
package com.example.admin.bapu_chinmayanand.Bhajans;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.Adapters.Search_Adapter;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_Video;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bhajan_Album_Videos extends AppCompatActivity {

    TextView toolbarTitle;
    Typeface myTypeface;
    /**
     * Both come from the launching intent's extras, and ALBUM_ID is the only value the request URL
     * takes from them.
     */
    String ALBUM_TITLE, ALBUM_ID;
    Search_Adapter videos_adapter;
    /**
     * Static, so every instance shares this list. Each parse replaces it, so a response that is not
     * a JSON object leaves it empty.
     */
    public static ArrayList<Model_Bhajan_Video> album_videos;

    /**
     * Holds the last parsed BhajanVideo array, and only jsonparse reads it.
     */
    JSONArray arr;
    RecyclerView recyclerView;
    ProgressBar progressbar;
    ImageView nodata;
    /**
     * Kept as a field so the button listeners, which are created inside the error callback, can
     * dismiss it.
     */
    AlertDialog dialog1;
    LinearLayoutManager LayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhajan__album__videos);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        nodata = (ImageView) findViewById(R.id.nodata);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        //banner
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //status bar color
        try {
            // Translucent status is cleared and system bar backgrounds are enabled from API 20 up,
            // but the colour is only set from Lollipop (21), where Window.setStatusBarColor
            // exists. Any failure here is printed and ignored, so the screen still opens with the
            // default status bar.
            if (Build.VERSION.SDK_INT > 19) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.videos_recycler);
        LayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(LayoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //custom font
        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        // Only the toolbar title gets this font.
        toolbarTitle.setTypeface(myTypeface);

        //intent data
        Intent intent = getIntent();
        // getExtras() must be non-null here. A missing key gives null from getString, so the title
        // would be empty and the URL would end in albmId=null.
        ALBUM_TITLE = intent.getExtras().getString("album_title");
        ALBUM_ID = intent.getExtras().getString("album_id");
        toolbarTitle.setText(ALBUM_TITLE);
        toolbarTitle.setMaxLines(1);

        // One fetch starts per creation, so a recreated activity, for example after rotation,
        // fetches again.
        fetch(ALBUM_ID);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is acted on, by going back. True is returned for every item,
        // so each selection counts as consumed.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return true;
    }

    private void fetch(final String album_id) {
        // The spinner is shown and the no-data image hidden before sending, so a retry starts from
        // the loading state.
        progressbar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // album_id is appended without URL encoding, so it must already be valid in a query
        // string.
        final String url = Internet.serverUrl + "/example/API/webservices.php?action=BhajanVideo&albmId=" + album_id;
        Log.w("bhajan", url);
        // The two-argument StringRequest sends a GET, and Volley delivers both listeners on the
        // main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("bhajan_response", response);

                        try {
                            jsonparse(response);
                        } catch (JSONException e) {
                        }

                        // Null or empty means no usable entries were parsed. The spinner is hidden
                        // in both branches.
                        if (album_videos == null || album_videos.size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                        } else {
                            recyclerView.setNestedScrollingEnabled(false);
                            // A new adapter is created for every successful reply and is given the
                            // static list.
                            videos_adapter = new Search_Adapter(Bhajan_Album_Videos.this, album_videos);
                            nodata.setVisibility(View.GONE);
                            recyclerView.setAdapter(videos_adapter);
                            progressbar.setVisibility(View.GONE);

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is only built while the activity is not finishing, so no dialog is
                // attached to a closing screen.
                if (!Bhajan_Album_Videos.this.isFinishing()) {
                    dialog1 = new AlertDialog.Builder(Bhajan_Album_Videos.this).create();
                    // Not cancelable, so the user has to pick retry or close.
                    dialog1.setCancelable(false);
                    View dialoglayout = getLayoutInflater().inflate(R.layout.dialogbox_internet, null);
                    dialog1.setView(dialoglayout);
                    TextView tryagain = (TextView) dialoglayout.findViewById(R.id.try_again);
                    TextView ok = (TextView) dialoglayout.findViewById(R.id.close);
                    dialog1.show();
                    tryagain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            // Retries with the same album id, on the shared request queue.
                            fetch(album_id);
                            progressbar.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            // Close leaves the screen on the no-data image, and no further request
                            // is made.
                            progressbar.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        // The queue comes from the Volley_Image singleton, which is given the base context.
        RequestQueue requestQueue = Volley_Image.getInstance(getBaseContext()).getRequestQueue();
        requestQueue.add(stringRequest);

    }


    /**
     * Despite the throws clause, every exception is caught inside, so callers never receive one.
     */
    public void jsonparse(String response) throws JSONException {
        try {
            // The list is replaced before the response is read. A response that is not an object
            // or has no "BhajanVideo" therefore leaves it empty, and the no-data image shows.
            album_videos = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            arr = jsonObject.getJSONArray("BhajanVideo");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_Bhajan_Video item_list = new Model_Bhajan_Video();
                item_list.setId(object.getString("id"));
                item_list.setAlbum_id(object.getString("album_id"));
                item_list.setVid_title(object.getString("vid_title"));
                item_list.setVid_url(object.getString("vid_url"));
                // vid_img is stored as a full URL by prefixing the server's file path. The other
                // fields are kept as sent.
                item_list.setVid_img(Internet.serverUrl + "/example/files/" + object.getString("vid_img"));
                // Entries are added one at a time. If a later entry lacks a key, the catch ends
                // the loop and the entries before it stay in the list.
                album_videos.add(item_list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
