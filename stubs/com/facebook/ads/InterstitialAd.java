// Stand-in for the Facebook Audience Network ad SDK: it reaches no ad server, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports that no ad could be had. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** Nothing loaded, so nothing shows. */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
