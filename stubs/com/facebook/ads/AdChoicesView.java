// Stand-in for the Facebook Audience Network ad SDK: it reaches no ad server, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view where a native ad's AdChoices icon would show. */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
