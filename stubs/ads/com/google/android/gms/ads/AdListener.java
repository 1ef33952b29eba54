// Stand-in for the ad service's listener. No ad service is reachable here and no ad is served,
// so the stand-in never calls it.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
