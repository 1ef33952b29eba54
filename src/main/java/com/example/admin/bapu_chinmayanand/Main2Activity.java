/*
 * Shows a web page in a WebView under a toolbar, with both taken from the starting intent's
 * extras.
 */
package com.example.admin.bapu_chinmayanand;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Web screen: the toolbar shows the "title" extra and the WebView loads the "link" extra.
 */
public class Main2Activity extends AppCompatActivity {

    TextView toolbarTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // A missing title extra leaves the toolbar title empty.
        toolbarTitle.setText(getIntent().getStringExtra("title"));

        webView = (WebView) findViewById(R.id.webview);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
