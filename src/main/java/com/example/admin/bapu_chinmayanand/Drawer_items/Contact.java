/*
 * Shows the contact details on one screen: onCreate binds the views, loads two fonts and a banner
 * ad, shows the progress bar and calls fetch. fetch queues a Volley request to the trust endpoint.
 * Its success callback runs jsonparse, which fills about_trust from the contact_us entries and
 * keeps the last element read in the object field. The callback then shows each non-null field or
 * falls back to the no-data image, using isdata to decide. A network error opens a non-cancelable
 * retry/OK dialog, and a long press on the description copies its selected text to the clipboard.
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
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Trust_About_Class;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends AppCompatActivity {
    Model_Trust_About_Class about_trust;
    Bundle bundle;
    TextView title, descrip1;
    ProgressBar progressBar;
    ImageView nodata;
    /**
     * The light font is used for the contact title; the medium font is used for the toolbar title
     * and the description.
     */
    public Typeface titleface;
    public Typeface myTypeface;
    TextView toolbarTitle;
    AlertDialog dialog1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Contact us");
        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(myTypeface);
        titleface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.ttf");
        progressBar = findViewById(R.id.progressbar);
        nodata = findViewById(R.id.nodata);
        title = findViewById(R.id.title_name);
        descrip1 = findViewById(R.id.about1);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The screen starts in its loading state; the response or the error dialog later replaces
        // it.
        progressBar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);

        descrip1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                // about_trust is still null before the first response has been parsed.
                String str = about_trust == null ? null : about_trust.getDesc1();
                int startselection = descrip1.getSelectionStart();
                int endselection = descrip1.getSelectionEnd();
                // Nothing is copied before desc1 has arrived, or when both ends are -1 because the
                // view has no selection.
                if (str == null || (startselection == -1 && endselection == -1)) {
                    //do nothing
                } else {
                    // copy the selected part of the text
                    str = str.substring(startselection, endselection);
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copied", str);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(Contact.this, "copied", Toast.LENGTH_SHORT).show();
                }

                // Returning true marks the long press as handled.
                return true;
            }
        });


        // Called last because its callbacks use the views and both typefaces assigned above.
        fetch();

    }


    private void fetch() {
        // The retry button in the error dialog requests this same URL again.
        final String url = Internet.serverUrl + "/appserver/API/webservices.php?action=AbouTrust";

        StringRequest stringRequest1;
        stringRequest1 = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("donate", response);

                try {

                    // jsonparse catches its own errors, so a bad body shows up here as a null
                    // object or null fields, not as an exception.
                    jsonparse(response);

                    // object is null only while no array element has been read since the activity
                    // started; jsonparse never resets it to null.
                    if (object == null) {
                        progressBar.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                        descrip1.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        nodata.setVisibility(View.GONE);
                        // isdata ends true when the title or desc1 is shown.
                        if (about_trust.getTitle() == null) {
                            // The title is null when no element's mode contained contact_us,
                            // because only those elements copy title and desc1.
                            isdata = false;
                            title.setVisibility(View.GONE);
                        } else {
                            isdata = true;
                            title.setText(about_trust.getTitle());
                            title.setTypeface(titleface);
                        }
                        if (about_trust.getDesc1() == null) {
                            // Each field is checked on its own, so a title alone or a desc1 alone
                            // is still shown in its own view.
                            descrip1.setVisibility(View.GONE);
                        } else {
                            isdata = true;
                            descrip1.setText(about_trust.getDesc1());
                            descrip1.setTypeface(myTypeface);
                        }
                    }

                    // The whole screen switches to no-data only when neither field is shown.
                    if (!isdata) {
                        progressBar.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                        descrip1.setVisibility(View.GONE);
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
                    // Any failure while building or showing the dialog is only logged.
                    try {
                        dialog1 = new AlertDialog.Builder(Contact.this).create();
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
                                // Besides queuing a new request, the retry returns the screen to
                                // its loading state.
                                fetch();
                                dialog1.dismiss();
                                progressBar.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // OK shows the no-data image and hides the progress bar; the title
                                // and description keep their current visibility.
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
        });
        RequestQueue requestQueue1 = Volley_Image.getInstance(this).getRequestQueue();
        requestQueue1.add(stringRequest1);
    }

    /**
     * Holds the last array element that jsonparse read; the response handler tests it for null to
     * tell whether any entry arrived.
     */
    JSONObject object = null;

    void jsonparse(String response) throws JSONException {
        // A new model on every parse keeps a retry from reusing title or desc1 from an earlier
        // response.
        about_trust = new Model_Trust_About_Class();
        try {

            JSONObject obj = new JSONObject(response);
            JSONArray arr = obj.getJSONArray("Trust");
            for (int i = 0; i < arr.length(); i++) {
                // Every element sets mode. getString throws on a missing key, which ends the loop
                // through the catch below and keeps the fields set so far.
                object = arr.getJSONObject(i);
                about_trust.setMode(object.getString("mode"));

                // Any mode containing contact_us matches, and a later matching element overwrites
                // an earlier one; for modes "about" then "contact_us", title and desc1 come from
                // the second element.
                if (about_trust.getMode().contains("contact_us")) {
                    about_trust.setTitle(object.getString("title"));
                    about_trust.setDesc1(object.getString("desc1"));
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Starts false and is set only by the response handler: true when the title or desc1 is shown.
     */
    boolean isdata = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the toolbar's up arrow is acted on, as a back press; the method returns true
            // for every item.
            super.onBackPressed();

        }

        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
