// Small replacement for the bottom-bar library, which no registry here serves. The tabs are the
// bar's child views (from the layout); the current one is marked with setSelected(true).
package com.roughike.bottombar;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;
    private int currentTabId = View.NO_ID;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(v.getId());
                }
            });
        }
    }

    /** Selects the first tab at once and reports it to the listener. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        currentTabId = getChildAt(0).getId();
        markCurrent();
        listener.onTabSelected(currentTabId);
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }

    public void setDefaultTab(@IdRes int tabId) {
        selectTab(tabId);
    }

    private void selectTab(int tabId) {
        if (tabId == currentTabId) {
            if (reselectListener != null) {
                reselectListener.onTabReSelected(tabId);
            }
        } else {
            currentTabId = tabId;
            markCurrent();
            if (selectListener != null) {
                selectListener.onTabSelected(tabId);
            }
        }
    }

    private void markCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == currentTabId);
        }
    }
}
