package com.example.admin.bapu_chinmayanand;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One shared Volley request queue, for every screen's web service requests, and one image loader,
 * with an in-memory bitmap cache, for every screen that shows network images.
 */
public class Volley_Image {

    /**
     * Created lazily by the first getInstance call and never cleared afterwards.
     */
    private static Volley_Image mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private Volley_Image(Context context) {
        // Uses the application context, so the queue holds no Activity; only the first caller's
        // context is ever used.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // No sizeOf override, so the limit counts entries: at most 20 bitmaps, with the least
            // recently used evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized keeps two threads from each building an instance on first use.
     */
    public static synchronized Volley_Image getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Volley_Image(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
