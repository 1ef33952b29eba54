/*
 * Loads the trust's "work" entry from the web service and shows its title, two descriptions and
 * picture, along with an ad banner. onCreateView finds the views, shows the progress bar and
 * starts fetch. When the response arrives, fetch's success listener calls jsonparse, which fills
 * the shared fields about_trust and object. The listener then reads those fields to decide which
 * views to show or hide. On a network error it opens a dialog whose try-again button calls fetch
 * again, so the load can repeat any number of times.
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

public class Work extends Fragment{
    ProgressBar progressBar;
    Bundle bundle;
    ImageView nodata;
    TextView title,descrip2,descrip1;
    NetworkImageView image;
    /**
     * Replaced by a new model on each jsonparse call and read by the success listener right after
     * that call returns.
     */
    Model_Trust_About_Class about_trust;
    Typeface titleface,myTypeface;
    /**
     * Holds the last "Trust" array element that jsonparse read, whether or not its mode matched;
     * it stays null until some element has been read.
     */
    JSONObject object=null;
    /**
     * Kept in a field so the try-again and OK click handlers, created later, can dismiss the same
     * dialog.
     */
    AlertDialog dialog1;
    boolean hasContent=false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        titleface= Typeface.createFromAsset(getActivity().getAssets(),"fonts/Roboto-Medium.ttf");
        myTypeface=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Poppins-Medium.ttf");
        // Saved so the error listener can pass it to getLayoutInflater when it builds the dialog.
        bundle = savedInstanceState;
        progressBar=(ProgressBar)view.findViewById(R.id.progressbar);
        nodata=(ImageView)view.findViewById(R.id.nodata);
        title=(TextView)view.findViewById(R.id.title_name);
        descrip1=(TextView)view.findViewById(R.id.about1);
        descrip2=(TextView)view.findViewById(R.id.about2);
        image=(NetworkImageView)view.findViewById(R.id.image);
        // The loading state stays on until the success listener or the dialog's OK button turns it
        // off.
        progressBar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);

        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // Runs each time the view is created, so a recreated view sends a new request.
        fetch();



        return view;
    }

    /**
     * Requests the trust data and fills the views from it. Each call uses the shared request queue.
     * Volley runs both listeners on the main thread, so they can change views directly.
     */
    private void fetch() {
        try {
            // The endpoint follows Internet.serverUrl, so changing that value moves every request
            // and image address together.
            String url = Internet.serverUrl + "/sitefolder/API/webservices.php?action=AbouTrust";
            StringRequest stringRequest1 = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.w("list_response", response);
                    try {
                        // Must run before the checks below, because it sets both object and
                        // about_trust.
                        jsonparse(response);
                        // Null here means no array element was read at all, for example when
                        // "Trust" is an empty array or the response is not valid JSON.
                        if (object==null){
                            progressBar.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            title.setVisibility(View.GONE);
                            descrip1.setVisibility(View.GONE);
                            descrip2.setVisibility(View.GONE);
                            image.setVisibility(View.GONE);
                        }
                        else{
                            progressBar.setVisibility(View.GONE);
                            nodata.setVisibility(View.GONE);
                            // A missing field hides only its own view. The other fields are still
                            // shown, and hasContent ends true when any of them is.
                            if(about_trust.getTitle()==null){
                                hasContent=false;
                                title.setVisibility(View.GONE);
                            }
                            else{
                                hasContent=true;
                                title.setText(about_trust.getTitle());
                                title.setTypeface(titleface);
                            }
                            if(about_trust.getDesc1()==null){
                                descrip1.setVisibility(View.GONE);
                            }
                            else{
                                hasContent=true;
                                descrip1.setText(about_trust.getDesc1());
                                descrip1.setTypeface(myTypeface);
                            }
                            if(about_trust.getDesc2()==null){
                                descrip2.setVisibility(View.GONE);
                            }
                            else{
                                hasContent=true;
                                descrip2.setText(about_trust.getDesc2());
                                descrip2.setTypeface(myTypeface);
                            }
                            if(about_trust.getImg()==null){
                                image.setVisibility(View.GONE);
                            }else{
                                hasContent=true;
                                ImageLoader imageLoader = Volley_Image.getInstance(getContext()).getImageLoader();
                                image.setImageUrl(about_trust.getImg(), imageLoader);
                            }
                            if(!hasContent){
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
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // No dialog is built while the fragment is being removed, since it could no
                    // longer be shown over this screen.
                    if (!isRemoving()) {
                    try {
                        dialog1 = new AlertDialog.Builder(getActivity()).create();
                        // With the dialog not cancelable, the user has to choose try-again or OK
                        // to close it.
                        dialog1.setCancelable(false);
                        LayoutInflater inflater = getLayoutInflater(bundle);
                        final View dialoglayout = inflater.inflate(R.layout.dialogbox_internet, null);
                        dialog1.setView(dialoglayout);
                        final TextView tryagain= (TextView) dialoglayout.findViewById(R.id.try_again);
                        final TextView ok=(TextView)dialoglayout.findViewById(R.id.close);
                        dialog1.show();
                        ok.setText("OK");
                        tryagain.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Starts a new request before closing the dialog and puts back the
                                // loading state; the next response or error then updates the
                                // screen again.
                                fetch();
                                dialog1.dismiss();
                                progressBar.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog1.dismiss();
                                // Dismissing without a retry leaves the no-data image showing in
                                // place of the progress bar.
                                nodata.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }catch (Exception e){e.printStackTrace();}
                }}
            });
            // Uses the queue held by the Volley_Image singleton, so this request shares it with
            // the image loader used above.
            RequestQueue requestQueue1 = Volley_Image.getInstance(getContext()).getRequestQueue();
            requestQueue1.add(stringRequest1);
        }catch (Exception e){e.printStackTrace();}
    }

    // Fills about_trust from the "Trust" entries whose mode contains "work"
    void jsonparse(String response) throws JSONException {
        // A fresh model per call means values from an earlier response never carry into this one.
        about_trust=new Model_Trust_About_Class();
        try{
            JSONObject js=new JSONObject(response);
            JSONArray jso= js.getJSONArray("Trust");
            int size=jso.length();
            // Every entry is visited, so when several modes match, the last one wins; with modes
            // ["about", "work", "work_extra"] the fields come from the third entry.
            for (int i=0;i<size;i++){
                // Assigned before the mode test, so object becomes non-null even when no entry's
                // mode matches.
                object = jso.getJSONObject(i);
                about_trust.setMode(object.getString("mode"));
                // A substring test: "work" and "trust_work" match, "about" does not.
                if(about_trust.getMode().contains("work")) {
                    about_trust.setId(object.getString("id"));
                    about_trust.setTitle(object.getString("title"));
                    about_trust.setDesc1(object.getString("desc1"));
                    about_trust.setDesc2(object.getString("desc2"));
                    // The stored name is joined onto the server path, so an img of "a.jpg" becomes
                    // serverUrl + "/sitefolder/trust_pic/a.jpg".
                    about_trust.setImg(Internet.serverUrl + "/sitefolder/trust_pic/" + object.getString("img"));
                }
            }
        }catch (Exception e){

        }
    }
}
