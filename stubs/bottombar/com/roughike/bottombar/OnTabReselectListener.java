// Small replacement for the bottom-bar library, which no registry here serves: called when the
// current tab is selected again.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
