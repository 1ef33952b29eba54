/*
 * Shows a trust's donate details on a screen with a toolbar, a banner ad and a spinner. onCreate
 * sets up the views and fonts and calls fetch, which queues one request on the queue from
 * Volley_Image. The response goes through jsonparse into the about_trust model and the object
 * field. onResponse then shows each field that has a value, or the no-data image. A failed request
 * opens a dialog whose try-again button calls fetch again, and a long press on either description
 * copies its selected text from about_trust to the clipboard, so copying only works once a
 * response has been parsed.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Trust_About_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Drawer_Donate extends AppCompatActivity {
    /**
     * Holds the last row jsonparse read from the Trust array, whether or not it is a donate row.
     * It stays null until a row is read and is not cleared between requests, and onResponse takes
     * null as no data.
     */
    JSONObject object = null;
    ProgressBar progressBar;
    ImageView nodata;
    TextView title, descrip1, descrip2;
    NetworkImageView image;
    TextView toolbarTitle;
    /**
     * titleface and mTypeface both load the Light font; titleface styles the title view, while
     * myTypeface (Medium) styles the toolbar title and both descriptions.
     */
    public Typeface mTypeface,titleface;
    /**
     * Replaced by a new model on each jsonparse call and null before the first one; the long-press
     * listeners read the description text from here rather than from the views.
     */
    Model_Trust_About_Class about_trust;
    Bundle bundle;
    public Typeface myTypeface;
    AlertDialog dialog1;
    /**
     * Set by the field checks in onResponse: true when any field is shown.
     */
    boolean isdata = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer__donate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide the default home button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Donate");
        // The fonts load from the app's assets; createFromAsset throws when a path is missing,
        // which would stop onCreate here.
        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(myTypeface);
        titleface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.ttf");
        mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.ttf");
        bundle = savedInstanceState;
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        nodata = (ImageView) findViewById(R.id.nodata);
        title = (TextView) findViewById(R.id.title_name);
        descrip1 = (TextView) findViewById(R.id.about1);
        descrip2 = (TextView) findViewById(R.id.about2);
        image = (NetworkImageView) findViewById(R.id.image);

        //**********************AdMob_ads******************************//
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The spinner stays visible until onResponse hides it in either branch, or until the error
        // dialog's OK button hides it.
        progressBar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);

        // fetch only queues the request, so the listeners below are set before any response
        // arrives, which is why they check about_trust for null.
        fetch();
        descrip1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The selection indices come from the view but are applied to the model string;
                // they line up because onResponse sets the view's text to that same string.
                String selected_text = about_trust == null ? null : about_trust.getDesc1();
                int startSelection = descrip1.getSelectionStart();
                int endSelection = descrip1.getSelectionEnd();
                // Nothing is copied before the text has arrived. getSelectionStart and
                // getSelectionEnd return -1 when there is no selection.
                if (selected_text != null && (startSelection != -1 || endSelection != -1)) {
                    // For example, with desc1 "Give now" and a selection from 0 to 4, the clip
                    // holds "Give".
                    selected_text = selected_text.substring(startSelection, endSelection);
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copied", selected_text);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(Drawer_Donate.this, "copied", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the long press as handled, even when nothing was copied.
                return true;
            }
        });

        // Same copy steps as the listener above, applied to the second description and desc2.
        descrip2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String selected_text = about_trust == null ? null : about_trust.getDesc2();
                int startSelection = descrip2.getSelectionStart();
                int endSelection = descrip2.getSelectionEnd();
                if (selected_text != null && (startSelection != -1 || endSelection != -1)) {
                    selected_text = selected_text.substring(startSelection, endSelection);
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copied", selected_text);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(Drawer_Donate.this, "copied", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    /**
     * Sends one GET to the trust endpoint on the shared request queue. It runs again from the
     * dialog's try-again button.
     */
    private void fetch() {
        String url = Internet.serverUrl + "/appserver/API/webservices.php?action=AbouTrust";
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.w("donate", response);
                        try {
                            // jsonparse catches its own parse errors, so a bad body leaves
                            // about_trust holding only what was read before the failure instead of
                            // reaching the catch below.
                            jsonparse(response);
                            // object is null here only when no row has been read by any jsonparse
                            // call so far. A Trust array with rows but no donate row still takes
                            // the else branch, where the field checks decide.
                            if (object == null) {
                                progressBar.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                                title.setVisibility(View.GONE);
                                descrip1.setVisibility(View.GONE);
                                descrip2.setVisibility(View.GONE);
                                image.setVisibility(View.GONE);
                            } else {
                                // Each field is hidden when null and otherwise shown with its
                                // font. The title check sets isdata either way, which resets any
                                // value from an earlier response; the later checks can only set it
                                // to true.
                                progressBar.setVisibility(View.GONE);
                                nodata.setVisibility(View.GONE);
                                if (about_trust.getTitle() == null) {
                                    title.setVisibility(View.GONE);
                                    isdata=false;
                                } else {
                                    isdata=true;

                                    title.setText(about_trust.getTitle());
                                    title.setTypeface(titleface);
                                }
                                if (about_trust.getDesc1() == null) {
                                    descrip1.setVisibility(View.GONE);
                                } else {
                                    isdata=true;

                                    descrip1.setText(about_trust.getDesc1());
                                    descrip1.setTypeface(myTypeface);
                                }
                                if (about_trust.getDesc2() == null) {
                                    descrip2.setVisibility(View.GONE);
                                } else {
                                    isdata=true;

                                    descrip2.setText(about_trust.getDesc2());
                                    descrip2.setTypeface(myTypeface);
                                }
                                // When a donate row's "img" was read, the image value is a fixed
                                // base path plus that value, so it is never null.
                                if (about_trust.getImg() == null) {
                                    image.setVisibility(View.GONE);
                                } else {
                                    isdata=true;
                                    // The NetworkImageView loads the URL through this ImageLoader
                                    // from the same Volley_Image instance that supplies fetch's
                                    // queue.
                                    ImageLoader imageLoader = Volley_Image.getInstance(Drawer_Donate.this).getImageLoader();
                                    image.setImageUrl(about_trust.getImg(), imageLoader);

                                }
                                // False exactly when no field is shown, and then the whole screen
                                // switches to no-data.
                                if (!isdata){
                                    progressBar.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                    title.setVisibility(View.GONE);
                                    descrip1.setVisibility(View.GONE);
                                    descrip2.setVisibility(View.GONE);
                                    image.setVisibility(View.GONE);

                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // No dialog is built once the activity is finishing; the try below also
                        // catches and logs any error while building or showing it.
                        if (!Drawer_Donate.this.isFinishing()) {
                            try {
                                dialog1 = new AlertDialog.Builder(Drawer_Donate.this).create();
                                // Not cancelable, so the back key or an outside tap does not close
                                // it; only the two buttons below dismiss it.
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
                                        // Each fetch call builds a new request with new listeners,
                                        // so a second failure builds a new dialog and stores it in
                                        // dialog1.
                                        fetch();
                                        dialog1.dismiss();
                                        progressBar.setVisibility(View.VISIBLE);
                                        nodata.setVisibility(View.GONE);
                                    }
                                });
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // OK leaves the screen on the no-data image with no
                                        // request pending.
                                        dialog1.dismiss();
                                        nodata.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        // add only queues the request, so fetch returns at once and the listeners above run when
        // the request completes.
        RequestQueue requestQueue = Volley_Image.getInstance(Drawer_Donate.this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    void jsonparse(String response) throws JSONException {
        // A new model on every call, so fields from an earlier response do not carry over, while
        // object keeps its last value.
        about_trust = new Model_Trust_About_Class();
        try {
            JSONObject obj1 = new JSONObject(response);
            // getJSONArray throws when the body has no Trust array; the catch below swallows that,
            // leaving the new model unfilled and object unchanged.
            JSONArray arr = obj1.getJSONArray("Trust");
            for (int i = 0; i < arr.length(); i++) {
                object = arr.getJSONObject(i);
                about_trust.setMode(object.getString("mode"));
                // contains matches any mode with donate anywhere in it. When several rows match,
                // each overwrites the last, so for modes donate, about and donate_2 the values
                // come from the donate_2 row.
                if (about_trust.getMode().contains("donate")) {
                    // getString throws on a missing key, and the catch ends the loop there, so
                    // fields set before it stay set and later rows are not read.
                    about_trust.setTitle((object.getString("title")));
                    about_trust.setDesc1((object.getString("desc1")));
                    about_trust.setDesc2((object.getString("desc2")));
                    // The image value is the server base path plus the row's img name; for
                    // example, img photo.jpg gives serverUrl + /appserver/trust_pic/photo.jpg.
                    about_trust.setImg(Internet.serverUrl + "/appserver/trust_pic/" + object.getString("img"));
                }
            }
        } catch (Exception exception) {

        }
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
        // Returns true for every item, so any selection counts as handled, though only the up
        // button does anything.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
