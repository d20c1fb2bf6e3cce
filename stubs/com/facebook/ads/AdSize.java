// Stand-in for the Facebook Audience Network ad SDK: it reaches no ad server, so no ad ever loads.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
