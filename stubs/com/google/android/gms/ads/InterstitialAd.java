// Stand-in for the Google Mobile Ads SDK: it reaches no ad server, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing ever loads. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
