/*
 * Image view that loads from a URL through Volley and fades each bitmap it receives in over
 * FADE_IN_TIME_MS.
 */
package com.example.admin.bapu_chinmayanand.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView that fades its bitmap in when it arrives.
 */
public class FadeInNetworkImageView extends NetworkImageView {

    private static final int FADE_IN_TIME_MS = 250;

    public FadeInNetworkImageView(Context context) {
        super(context);
    }

    public FadeInNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeInNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Alpha drops to 0 after the bitmap is set, so the image appears from invisible; this runs
        // for cached bitmaps too.
        setAlpha(0f);
        animate().alpha(1f).setDuration(FADE_IN_TIME_MS);
    }
}
