package com.example.admin.bapu_chinmayanand.other;

import android.app.Application;

public class Internet extends Application {

    private static Internet mInstance;

    /**
     * The web-service host every request and image address starts with; the system property
     * server.url points it elsewhere.
     */
    public static String serverUrl = System.getProperty("server.url", "http://203.0.113.10");

    @Override
    public void onCreate() {
        super.onCreate();
        // Set when the application starts. getInstance returns null before this runs.
        mInstance = this;
    }

    public static synchronized Internet getInstance() {
        return mInstance;
    }

    /**
     * The listener goes into a static field, so a new call replaces the previous one.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
