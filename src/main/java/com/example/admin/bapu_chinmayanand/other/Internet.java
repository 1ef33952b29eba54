package com.example.admin.bapu_chinmayanand.other;

import android.app.Application;

public class Internet extends Application {

    private static Internet mInstance;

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
