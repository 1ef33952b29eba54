/*
 * Android support fragment that shows a trust's about page. onCreateView inflates the layout,
 * loads a banner ad and calls fetch, which queues a Volley request for the AbouTrust action. On
 * success the listener runs jsonparse, which fills the about_trust model and the object field,
 * then shows or hides each view depending on which values arrived, falling back to the nodata
 * image. On a network error it shows a non-cancelable dialog whose try-again button calls fetch
 * again. about_trust, object and isdata are shared between parsing and display, so jsonparse must
 * finish before the listener reads them.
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class About extends Fragment {


    View view;

    NetworkImageView image;
    TextView title,descrip1,descrip2;
    ProgressBar progressBar;
    ImageView nodata;
    Typeface myTypeface,titleface;

    public About() {
        // Required empty public constructor
    }

    /**
     * Replaced by a fresh model on every jsonparse call, so a retry discards values from the
     * previous response.
     */
    Model_Trust_About_Class about_trust;
    /**
     * Holds the last array element jsonparse read, whether or not it was the about entry; nothing
     * sets it back to null, so once one element has been read it stays non-null across retries.
     */
    JSONObject object = null;
    /**
     * Not cleared between responses except by the title check, which runs first in the listener
     * and sets it from scratch.
     */
    boolean isdata = false;

    /**
     * Keeps the savedInstanceState given to onCreateView so the error dialog can pass it to
     * getLayoutInflater.
     */
    Bundle bundle;
    /**
     * Kept in a field so both button listeners can dismiss it; each network error builds a new
     * dialog.
     */
    AlertDialog dialog1;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any exception here is caught silently and the method still returns view, so a failure
        // partway leaves a partly set-up layout and fetch is not called.
        try{

            view =  inflater.inflate(R.layout.fragment_about, container, false);

            titleface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
            myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Medium.ttf");
            bundle = savedInstanceState;

            progressBar = view.findViewById(R.id.progressbar);
            nodata = view.findViewById(R.id.nodata);
            title = view.findViewById(R.id.title_name);
            descrip1 = view.findViewById(R.id.about1);
            descrip2 = view.findViewById(R.id.about2);
            image = view.findViewById(R.id.image);

            // Starts in the loading state; the response callback or the dialog buttons later hide
            // the progress bar.
            progressBar.setVisibility(VISIBLE);
            nodata.setVisibility(GONE);

            AdView adView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Called last because the callbacks write to progressBar, nodata and the text and
            // image views, which must already be assigned.
            fetch();

        } catch (Exception e){

        }



        return view;
    }

    private void fetch(){

        try {

            // Builds the endpoint from the shared server base URL with the action as a query
            // parameter; a StringRequest built from just a URL issues a GET.
            String url = Internet.serverUrl + "/example/API/webservices.php?action=AbouTrust";

            StringRequest stringRequest1 = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("list_response",response);

                    try {

                        // jsonparse catches and prints its own errors, so a malformed body shows
                        // up here as a null object or null model fields rather than as an
                        // exception.
                        jsonparse(response);

                        // Taken when no array element has been read, for example when the Trust
                        // array is empty or the body is not valid JSON, so only the nodata image
                        // is shown.
                        if (object == null){

                            progressBar.setVisibility(GONE);
                            nodata.setVisibility(VISIBLE);

                            title.setVisibility(GONE);
                            descrip1.setVisibility(GONE);
                            descrip2.setVisibility(GONE);
                            image.setVisibility(GONE);
                        } else {

                            progressBar.setVisibility(GONE);
                            nodata.setVisibility(GONE);

                            // A field is null if no entry had a mode containing "about", or if a
                            // missing key made getString throw before it was read. isdata ends true
                            // when any field is shown.
                            if (about_trust.getTitle()==null){
                                isdata = false;
                                title.setVisibility(GONE);
                            } else {
                                isdata = true;
                                title.setText(about_trust.getTitle());
                                title.setTypeface(titleface);
                            }
                            if (about_trust.getDesc1()==null) {
                                descrip1.setVisibility(GONE);
                            } else {
                                isdata = true;
                                descrip1.setText(about_trust.getDesc1());
                                descrip1.setTypeface(myTypeface);
                            }
                            if (about_trust.getDesc2()==null) {
                                descrip2.setVisibility(GONE);
                            } else {
                                isdata = true;
                                descrip2.setText(about_trust.getDesc2());
                                descrip2.setTypeface(myTypeface);
                            }
                            // Once an about entry's img is read, the image URL is never null, because
                            // jsonparse always prepends the base path, even to an empty img.
                            if (about_trust.getImg()==null){
                                image.setVisibility(GONE);
                            } else {
                                isdata = true;
                                ImageLoader imageLoader = Volley_Image.getInstance(getContext()).getImageLoader();
                                image.setImageUrl(about_trust.getImg(), imageLoader);
                            }

                           // Reached when all four model values are null, for example when
                           // elements arrived but none had a matching mode, so nodata replaces the
                           // content.
                           if (isdata == false){

                               progressBar.setVisibility(GONE);
                               nodata.setVisibility(VISIBLE);

                               title.setVisibility(GONE);
                               descrip1.setVisibility(GONE);
                               descrip2.setVisibility(GONE);
                               image.setVisibility(GONE);

                           }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Skips building the dialog while the fragment is being removed from its
                    // activity.
                    if (!isRemoving()){

                        try{
                            dialog1 = new AlertDialog.Builder(getActivity()).create();
                            // Non-cancelable, so the dialog closes only through one of its two
                            // buttons.
                            dialog1.setCancelable(false);
                            View dialoglayout = getLayoutInflater(bundle).inflate(R.layout.dialogbox_internet, null);
                            dialog1.setView(dialoglayout);
                            final TextView tryagain = (TextView)dialoglayout.findViewById(R.id.try_again);
                            final TextView ok = (TextView)dialoglayout.findViewById(R.id.close);
                            dialog1.show();
                            ok.setText("OK");

                            tryagain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Queues a new request before dismissing; the progress bar
                                    // shows again until a response or another error arrives.
                                    fetch();
                                    dialog1.dismiss();
                                    progressBar.setVisibility(VISIBLE);
                                    nodata.setVisibility(GONE);

                                }
                            });

                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Leaves the fragment in the nodata state with no further
                                    // request.
                                    dialog1.dismiss();
                                    nodata.setVisibility(VISIBLE);
                                    progressBar.setVisibility(GONE);
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }
            });

            // Every fetch call, including each retry, uses the app's one shared queue.
            RequestQueue requestQueue1 = Volley_Image.getInstance(getContext()).getRequestQueue();
            requestQueue1.add(stringRequest1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void jsonparse(String response) throws JSONException {

        // One new model per call; any field not set below stays null, which the listener treats as
        // absent.
        about_trust = new Model_Trust_About_Class();

        try{
            JSONObject jsonObj = new JSONObject(response);
            JSONArray object_arr = jsonObj.getJSONArray("Trust");
            // Visits every element, and each one whose mode matches overwrites the previous
            // values, so the last matching entry wins; mode itself is set for every element.
            for (int i = 0; i < object_arr.length(); i++) {

                object = object_arr.getJSONObject(i);

                // A missing mode makes getString throw, which ends the whole loop through the
                // outer catch and keeps the values set so far.
                about_trust.setMode(object.getString("mode"));

                // Case-sensitive substring test: a mode of "about_us" matches, "About" does not.
                if(about_trust.getMode().contains("about")){

                    // The keys are read in this order; a missing key throws, so its field and
                    // those after it keep their earlier values or null.
                    about_trust.setId(object.getString("id"));
                    about_trust.setTitle(object.getString("title"));
                    about_trust.setDesc1(object.getString("desc1"));
                    about_trust.setDesc2(object.getString("desc2"));
                    // Joins the base URL, the trust picture folder and the stored name, e.g. img
                    // "a.jpg" becomes serverUrl + "/example/trust_pic/a.jpg".
                    about_trust.setImg(Internet.serverUrl + "/example/trust_pic/"+object.getString("img"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
