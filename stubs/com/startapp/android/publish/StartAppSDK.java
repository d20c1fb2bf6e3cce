// Stand-in for the StartApp ad SDK: it reaches no ad server, so nothing loads or shows.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
