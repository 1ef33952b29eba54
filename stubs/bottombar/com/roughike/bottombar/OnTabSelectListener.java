// Small replacement for the bottom-bar library, which no registry here serves: called when a
// tab other than the current one becomes the current tab.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
