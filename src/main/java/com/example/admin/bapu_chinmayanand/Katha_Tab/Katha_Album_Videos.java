/*
 * Shows the videos of one katha album in a vertical list. The album title and id come from the
 * launching intent, and one server request fetches the album's videos. The reply is parsed into
 * the static album_videos list, which a Search_Adapter then displays. The progress bar shows while
 * the request runs; an empty or unparseable reply shows the no-data image, and a network error
 * opens a dialog offering retry or close.
 */
package com.example.admin.bapu_chinmayanand.Katha_Tab;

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
import android.view.LayoutInflater;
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

public class Katha_Album_Videos extends AppCompatActivity{
    RecyclerView recyclerView;
    LinearLayoutManager LayoutManager;
    JSONArray arr;
    /**
     * Public and static, so it outlives this activity; each jsonparse call replaces it rather than
     * appending. It is null only until the first parse in the process.
     */
    public static ArrayList<Model_Bhajan_Video> album_videos;
    Search_Adapter videos_adapter;
    Typeface myTypeface;
    TextView toolbarTitle;
    String ALBUM_TITLE,ALBUM_ID;
    AlertDialog dialog1;
    ProgressBar progressbar;
    ImageView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_katha__album__videos);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressbar=findViewById(R.id.progressbar);
        nodata=findViewById(R.id.nodata);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The status bar colour is changed only on SDK versions above 19; an exception from these
        // window calls is printed and the rest of setup still runs.
        try {
            if (Build.VERSION.SDK_INT > 19) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(Katha_Album_Videos.this, R.color.my_statusbar_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = findViewById(R.id.videos_recycler);
        LayoutManager = new LinearLayoutManager(Katha_Album_Videos.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(LayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(myTypeface);

        Intent intent=getIntent();
        // The launching intent must carry extras with the keys album_title and album_id; getExtras
        // returns null when there are none, and this line would then throw before any request is
        // made.
        ALBUM_TITLE=intent.getExtras().getString("album_title");
        ALBUM_ID=intent.getExtras().getString("album_id");
        toolbarTitle.setText(ALBUM_TITLE);
        toolbarTitle.setMaxLines(1);

        fetch(ALBUM_ID);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // Treats the toolbar's up arrow as a back press; every item returns true, so any other
        // menu item is also reported as handled.
        if(id==android.R.id.home){
            super.onBackPressed();
        }
        return true;
    }

    private void fetch(final String album_id) {
        progressbar.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // album_id is appended to the query string as is, with no encoding, so for id 42 the URL
        // ends in action=KathaVideo&albmId=42.
        String url=Internet.serverUrl + "/katha_app/API/webservices.php?action=KathaVideo&albmId="+album_id;
        Log.w("id_url",url);
        StringRequest stringRequest=new StringRequest(url , new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.w("id_response",response);
                try {
                    jsonparse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // jsonparse assigns a new list before parsing, so after a reply this list is not
                // null; it is empty when no item was parsed, whether the array was empty or the
                // reply failed to parse.
                if(album_videos == null || album_videos.size()==0){
                    nodata.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);

                }
                else {
                    recyclerView.setNestedScrollingEnabled(false);
                    videos_adapter = new Search_Adapter(Katha_Album_Videos.this, album_videos);
                    nodata.setVisibility(View.GONE);
                    recyclerView.setAdapter(videos_adapter);
                    progressbar.setVisibility(View.GONE);

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A dialog needs a live window, so nothing is shown once the activity is
                // finishing.
                if(!Katha_Album_Videos.this.isFinishing()) {
                    dialog1 = new AlertDialog.Builder(Katha_Album_Videos.this).create();
                    // Not cancelable, so the dialog closes only through its two buttons.
                    dialog1.setCancelable(false);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialoglayout = inflater.inflate(R.layout.dialogbox_internet, null);
                    dialog1.setView(dialoglayout);
                    TextView tryagain = dialoglayout.findViewById(R.id.try_again);
                    TextView ok = dialoglayout.findViewById(R.id.close);
                    dialog1.show();
                    tryagain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            // Retries with the same album id as a new request; a second failure
                            // opens a new dialog.
                            fetch(album_id);
                            progressbar.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            progressbar.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        // Volley delivers both listeners on the main thread, which is why they can update the
        // views directly.
        RequestQueue requestQueue = Volley_Image.getInstance(getBaseContext()).getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Rebuilds album_videos from the reply's kathaVideo array, one Model_Bhajan_Video per element.
     * Any exception, such as a missing key, is swallowed, so the list keeps the items added before
     * the failure and the declared JSONException is never thrown.
     */
    public void jsonparse(String response) throws JSONException {
        try {
            album_videos = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            arr= jsonObject.getJSONArray("kathaVideo");

            for(int i=0;i<arr.length();i++){
                JSONObject object = arr.getJSONObject(i);
                Model_Bhajan_Video item_list = new Model_Bhajan_Video();

                item_list.setId(object.getString("id"));
                item_list.setAlbum_id(object.getString("album_id"));
                item_list.setVid_title(object.getString("vid_title"));
                item_list.setVid_url(object.getString("vid_url"));
                // vid_img holds a file name joined to the server's katha_images path, so a.jpg
                // becomes serverUrl + /katha_app/katha_images/a.jpg.
                item_list.setVid_img(Internet.serverUrl + "/katha_app/katha_images/"+object.getString("vid_img"));

                album_videos.add(item_list);
            }
        }catch (Exception e){}
    }
}
