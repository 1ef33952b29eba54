/*
 * Shows the trust's mission page from the shared "AbouTrust" feed. onCreateView binds the views,
 * starts an ad and calls fetch; its Volley response listener runs jsonparse, which keeps the
 * "Trust" entries whose mode contains "mission", and then shows each non-null field or falls back
 * to a no-data image. A network error opens a dialog whose retry calls fetch again. The fields
 * about_trust, object and isdata carry state from jsonparse to the listener.
 */
package com.example.admin.bapu_chinmayanand.Trust;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class Mission extends Fragment {
    AlertDialog dialog1;
    TextView title,descrip1,descrip2;
    Model_Trust_About_Class about_trust;
    /**
     * Last array element jsonparse read, matching or not; it stays null until an element is read
     * and is the first no-data test.
     */
    JSONObject object = null;
    ImageView nodata;
    Bundle bundle;
    /**
     * Whether the current response gave at least one field to show; the title branch always sets
     * it, so it never carries over from an earlier response.
     */
    boolean isdata=false;
    ProgressBar progressBar;
    Typeface titleface,myTypeface;
    NetworkImageView image;

    public Mission() {
        // Required empty public constructor
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        titleface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Medium.ttf");
        // Kept for getLayoutInflater(bundle) in the error dialog.
        bundle = savedInstanceState;
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        nodata = (ImageView) view.findViewById(R.id.nodata);
        title = (TextView) view.findViewById(R.id.title_name);
        descrip1 = (TextView) view.findViewById(R.id.about1);
        descrip2 = (TextView) view.findViewById(R.id.about2);
        image = (NetworkImageView) view.findViewById(R.id.image);
        progressBar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Asynchronous; the spinner shows until one of fetch's listeners runs.
        fetch();
        return view;
    }

    private void fetch() {

        try {
            // Same endpoint as the other trust pages; the mission entry is chosen by mode in
            // jsonparse.
            String url = Internet.serverUrl + "/example_trust/API/webservices.php?action=AbouTrust";
            // Request a string response from the provided URL.
            StringRequest stringRequest1 = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("list_response", response);
                    try {
                        jsonparse(response);
                        // An empty "Trust" array, or a parse that failed before reading any
                        // element, hides everything and shows the no-data image.
                        if(object==null)
                        {
                            progressBar.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            title.setVisibility(View.GONE);
                            descrip1.setVisibility(View.GONE);
                            descrip2.setVisibility(View.GONE);
                            image.setVisibility(View.GONE);
                        }
                        else
                        {
                            progressBar.setVisibility(View.GONE);
                            nodata.setVisibility(View.GONE);

                            // The title check both hides the view and resets isdata, so the checks
                            // after it only raise it to true.
                            if(about_trust.getTitle()==null)
                            {
                                isdata=false;
                                title.setVisibility(View.GONE);
                            }
                            else
                            {
                                isdata=true;
                                title.setText(about_trust.getTitle());
                                title.setTypeface(titleface);
                            }
                            if(about_trust.getDesc1()==null)
                            {
                                descrip1.setVisibility(View.GONE);
                            }
                            else
                            {
                                isdata=true;
                                descrip1.setText(about_trust.getDesc1());
                                descrip1.setTypeface(myTypeface);
                            }
                            if(about_trust.getDesc2()==null)
                            {
                                descrip2.setVisibility(View.GONE);
                            }
                            else
                            {
                                isdata=true;
                                descrip2.setText(about_trust.getDesc2());
                                descrip2.setTypeface(myTypeface);
                            }
                            if(about_trust.getImg()==null)
                            {
                                image.setVisibility(View.GONE);
                            }
                            else
                            {
                                isdata=true;
                                ImageLoader imageLoader = Volley_Image.getInstance(getContext()).getImageLoader();
                                image.setImageUrl(about_trust.getImg(), imageLoader);
                            }
                            // isdata is still false only if title, desc1, desc2 and image are all
                            // null, i.e. no element matched "mission", so the page falls back to
                            // the no-data image even though array elements were read.
                            if(!isdata)
                            {
                                progressBar.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                                title.setVisibility(View.GONE);
                                descrip1.setVisibility(View.GONE);
                                descrip2.setVisibility(View.GONE);
                                image.setVisibility(View.GONE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is skipped while the fragment is being removed, so it does not
                    // appear over a screen that is closing.
                    if(!isRemoving()) {
                        try {
                            dialog1 = new AlertDialog.Builder(getActivity()).create();
                            // Not cancelable, so the user must choose Try again or OK.
                            dialog1.setCancelable(false);
                            View dialoglayout = getLayoutInflater(bundle).inflate(R.layout.dialogbox_internet, null);
                            dialog1.setView(dialoglayout);
                            TextView tryagain = (TextView) dialoglayout.findViewById(R.id.try_again);
                            final TextView ok = (TextView) dialoglayout.findViewById(R.id.close);
                            dialog1.show();
                            ok.setText("OK");
                            tryagain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry queues a new request and brings the spinner back; its
                                    // response replaces about_trust.
                                    fetch();
                                    dialog1.dismiss();
                                    progressBar.setVisibility(View.VISIBLE);
                                    nodata.setVisibility(View.GONE);
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // OK gives up and leaves the no-data image showing.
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
            // Add the request to the RequestQueue.
            RequestQueue requestQueue1 = Volley_Image.getInstance(getContext()).getRequestQueue();
            requestQueue1.add(stringRequest1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void jsonparse(String json) throws JSONException {
        // A new model per parse means fields from an earlier response never leak into this one.
        about_trust = new Model_Trust_About_Class();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("Trust");

            for (int i = 0; i < m_jArry.length(); i++) {
                object = m_jArry.getJSONObject(i);
                // Mode is recorded for every element, so after the loop it holds the last
                // element's mode while the other fields hold the last matching element's values.
                about_trust.setMode(object.getString("mode"));

                // Substring match: any mode containing "mission" qualifies, and later matches
                // overwrite earlier ones.
                if (about_trust.getMode().contains("mission"))
                {
                    about_trust.setId(object.getString("id"));
                    about_trust.setTitle(object.getString("title"));
                    about_trust.setDesc1(object.getString("desc1"));
                    about_trust.setDesc2(object.getString("desc2"));
                    // The image URL is always built from the server base and the file name, e.g.
                    // "m.png" gives serverUrl + "/example_trust/trust_pic/m.png", so getImg is
                    // null only when no matching entry got this far.
                    about_trust.setImg(Internet.serverUrl + "/example_trust/trust_pic/" + object.getString("img"));
                }
            }
        }
        catch (Exception e) {
            // A missing key or malformed JSON stops the loop here; fields already set stay in
            // place and the listener shows whatever is non-null.
            e.printStackTrace();
        }
    }

}
