/*
 * Holds a portrait-locked loading screen for two seconds while an AdMob interstitial loads through
 * the shared MyApp, then moves on to CapturedVerticalPicActivity. If the ad is ready when the wait
 * ends, it is shown and the next screen opens only once the ad is closed; otherwise the next
 * screen opens at once. Back presses are ignored, so the wait cannot be skipped.
 */
package com.evsalin.beauty.photostack;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

public class LoadingAdPage1 extends Activity {

    // Splash screen timer
    private final int SPLASH_DISPLAY_LENGTH = 2000;   //2000=2 sec
    RelativeLayout layout_loading;

    private MyApp admobApp1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_ad);

        //For Potrait on load page only
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        layout_loading = (RelativeLayout) findViewById(R.id.layout_loadingpage_id);

        admobApp1 = (MyApp) getApplication();
        // createWallAd1 has to run first, since requestNewInterstitial1 loads into the object it
        // creates.
        admobApp1.createWallAd1();
        admobApp1.requestNewInterstitial1();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // finish() runs before the ad or next screen starts; this activity still serves as
                // the Context for the intent.
                LoadingAdPage1.this.finish();


                // Readiness is checked only once, at the two-second mark; an ad that loads later
                // is not shown by this page.
                if (admobApp1.isAdLoaded1()) {

                    admobApp1.displayLoadedAd1();
                    // The listener is attached after show(), replacing any earlier listener on the
                    // shared interstitial object.
                    admobApp1.mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            Intent mainIntent = new Intent(LoadingAdPage1.this, CapturedVerticalPicActivity.class);
                            LoadingAdPage1.this.startActivity(mainIntent);

                        }
                    });

                } else {
                    Intent mainIntent = new Intent(LoadingAdPage1.this, CapturedVerticalPicActivity.class);
                    LoadingAdPage1.this.startActivity(mainIntent);
                }

            }
        }, SPLASH_DISPLAY_LENGTH);
    }


    @Override
    public void onBackPressed() {
        // back button is disabled on the loading page
    }
}
