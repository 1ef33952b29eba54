/*
 * Speeds up RecyclerView smooth scrolling. Each smoothScrollToPosition call builds a
 * LinearSmoothScroller whose time per pixel comes from the fixed milliseconds-per-inch value
 * divided by the screen density, then hands it to the layout manager to run toward the target
 * position.
 */
package com.example.admin.bapu_chinmayanand.other;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smooth scroll runs at its own speed.
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    // Time to scroll one inch; the default scroller takes 25 ms.
    private static final float MILLISECONDS_PER_INCH = 5f;

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel. At 480 dpi it gives 5 / 480 ≈ 0.0104 ms, so a
                // 960-pixel scroll takes about 10 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
