/*
 * Shows one biography screen: onCreate binds the views, tints the status bar, requests a banner ad
 * and then calls fetch, which queues a Volley string request for the biography endpoint. The
 * success callback hands the body to jsonparse, which rebuilds the biography model and sets
 * isdata. The callback then shows either the image and HTML description or the no-data image. A
 * network error instead opens a non-cancelable dialog: its retry button calls fetch again, and its
 * OK button leaves the screen in the no-data state. Both callbacks work on the views and typeface
 * that onCreate stored in fields.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Biography_class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.other.FadeInNetworkImageView;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Biography extends AppCompatActivity {

    TextView descrip, title;
    FadeInNetworkImageView image;
    /**
     * Set by jsonparse: false when the response has no readable biography.
     */
    boolean isdata = true;
    Model_Biography_class biography;
    ProgressBar progressbar;
    ImageView nodata;
    TextView toolbarTitle;
    public Typeface myTypeface;
    AlertDialog dialog1;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
        title = findViewById(R.id.title_name);
        // The name view stays hidden; the response handler fills only the image and the
        // description.
        title.setVisibility(View.GONE);
        descrip = findViewById(R.id.about);
        image = findViewById(R.id.image);
        progressbar = findViewById(R.id.progressbar);
        nodata = findViewById(R.id.nodata);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Window flags change only above API 19. The colour call is limited further to API 21
            // and up, where setStatusBarColor exists, so on API 20 only the flags change.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                Window w = getWindow();
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    w.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));
                }
            }
        } catch (Exception e) {
            // A failure while styling the window is only logged, so the screen still loads with
            // the default status bar.
            e.printStackTrace();
        }
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Biography");

        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(myTypeface);
        // Called last because its callbacks use the views, the ad view and the typeface assigned
        // above.
        fetch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is acted on, as a back press; the method returns true for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();

        }

        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private void fetch() {
        // The same URL is requested again on each retry from the error dialog.
        String url = Internet.serverUrl + "/appserver/API/webservices.php?action=Biography";

        StringRequest stringRequest;
        stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("list_response", response);
                try {
                    // jsonparse catches its own parse errors. biography is therefore always a fresh
                    // model here, and isdata is false when the response was malformed or empty.
                    jsonparse(response);
                    try {

                        // In the no-data branch the progress bar, description and ad are hidden
                        // and only the no-data image remains.
                        if (!isdata) {
                            nodata.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            descrip.setVisibility(View.GONE);
                            adView.setVisibility(View.GONE);

                        } else {
                            progressbar.setVisibility(View.GONE);
                            adView.setVisibility(View.VISIBLE);
                            // The image loader comes from the same singleton that supplies the
                            // request queue.
                            ImageLoader imageLoader = Volley_Image.getInstance(Biography.this.getBaseContext()).getImageLoader();
                            image.setImageUrl(biography.getImg(), imageLoader);
                            // The description is parsed as HTML, so tags in desc become text
                            // styling rather than visible markup.
                            descrip.setText(Html.fromHtml(biography.getDesc()));
                            // The Poppins font is applied to the description only on API 19 and
                            // below; newer versions keep the layout's font.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                                descrip.setTypeface(myTypeface);
                            }
                        }
                    } catch (Exception e) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No dialog is built once the activity is finishing, since an AlertDialog needs a
                // live activity window.
                if (!isFinishing()) {
                    dialog1 = new AlertDialog.Builder(Biography.this).create();
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    dialog1.setCancelable(false);
                    View dialoglayout = getLayoutInflater().inflate(R.layout.dialogbox_internet, null);
                    dialog1.setView(dialoglayout);
                    TextView tryagain = (TextView) dialoglayout.findViewById(R.id.try_again);
                    TextView ok = (TextView) dialoglayout.findViewById(R.id.close);
                    dialog1.show();
                    ok.setText("OK");

                    tryagain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry queues a new request and then closes the dialog; the views
                            // keep their current state until that response arrives.
                            fetch();
                            dialog1.dismiss();
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK gives up on loading and puts the screen in the same state as an
                            // empty response.
                            dialog1.dismiss();
                            adView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            descrip.setVisibility(View.GONE);

                        }
                    });
                }
            }
        });
        // Every call, including each retry, uses the app's one shared request queue.
        RequestQueue requestQueue1 = Volley_Image.getInstance(this).getRequestQueue();
        requestQueue1.add(stringRequest);
    }

    /**
     * Every array element writes into the same model, so the last element wins. An empty array
     * or a parse error leaves isdata false.
     */
    void jsonparse(String response) throws JSONException {
        // A new model on every call keeps a retry from mixing fields with an earlier response.
        biography = new Model_Biography_class();
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray arr = obj.getJSONArray("Biography");
            // For a body of {"Biography":[]} this sets isdata to false and the loop never runs.
            isdata = arr.length() > 0;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                if (object == null)
                    isdata = false;
                // getString throws when a key is missing; the catch below then sets isdata to
                // false.
                biography.setId(object.getString("id"));
                biography.setName(object.getString("name"));
                biography.setDesc(object.getString("desc"));
                // The stored value is a full URL: an img value of "a.jpg" becomes serverUrl +
                // "/appserver/files/a.jpg".
                biography.setImg(Internet.serverUrl + "/appserver/files/" + object.getString("img"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            isdata = false;
        }
    }
}
