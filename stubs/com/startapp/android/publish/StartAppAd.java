// Stand-in for the StartApp ad SDK: it reaches no ad server, so nothing loads or shows.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
