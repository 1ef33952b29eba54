/*
 * Builds the player screen in onCreate from three intent extras. The title goes into the toolbar's
 * TextView, the YouTube id is appended to the embed address the WebView loads, and the serialized
 * video list feeds a Search_Adapter shown in a vertical RecyclerView. Every view is looked up
 * after setContentView, which must run first for those lookups to find anything.
 */
package com.example.admin.bapu_chinmayanand.other;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.admin.bapu_chinmayanand.Adapters.Search_Adapter;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_Video;
import com.example.admin.bapu_chinmayanand.R;

import java.util.ArrayList;

/**
 * Plays the YouTube video youtube_id in a WebView, with its Video_Title in the toolbar and the
 * videos_list below it to pick another video from.
 */
public class VideoPlayer extends AppCompatActivity {

    TextView toolbarTitle;
    WebView webView;
    RecyclerView recyclerView;
    ArrayList<Model_Bhajan_Video> videos_list;
    Search_Adapter search_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getIntent().getStringExtra("Video_Title"));

        // The embed page's player needs JavaScript, and a WebChromeClient to play HTML5 video.
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The id is appended as it stands, so an id such as abc123 becomes the last path segment
        // of the embed address.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("youtube_id"));

        // The cast is unchecked. The caller must have put an ArrayList of Model_Bhajan_Video under
        // "videos_list", because wrong element types only surface when an element is read.
        videos_list = (ArrayList<Model_Bhajan_Video>) getIntent().getSerializableExtra("videos_list");
        recyclerView = (RecyclerView) findViewById(R.id.videos_recycler);
        // This is a plain vertical, non-reversed LinearLayoutManager, so the list scrolls at the
        // default smooth-scroll speed.
        recyclerView.setLayoutManager(new LinearLayoutManager(VideoPlayer.this, LinearLayoutManager.VERTICAL, false));
        search_adapter = new Search_Adapter(VideoPlayer.this, videos_list);
        recyclerView.setAdapter(search_adapter);
    }
}
