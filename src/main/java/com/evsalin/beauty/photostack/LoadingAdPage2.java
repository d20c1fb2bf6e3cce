/*
 * Same two-second, portrait-only loading screen as the vertical flow, but it uses MyApp's second
 * interstitial and leads to SelectHorizontalPicActivity, either after the ad is closed or at once
 * if no ad has loaded.
 */
package com.evsalin.beauty.photostack;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

public class LoadingAdPage2 extends Activity {

    private final int SPLASH_DISPLAY_LENGTH = 2000;
    RelativeLayout layout_loading;
    private MyApp admobApp2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_ad);

        //For Potrait on load page only
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        layout_loading = (RelativeLayout) findViewById(R.id.layout_loadingpage_id);


        admobApp2 = (MyApp) getApplication();
        admobApp2.createWallAd2();
        // The interstitial is recreated on every visit, so each visit starts a fresh load.
        admobApp2.requestNewInterstitial2();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                LoadingAdPage2.this.finish();

                // Checked once after the wait; a late-loading ad is skipped.
                if (admobApp2.isAdLoaded2()) {

                    admobApp2.displayLoadedAd2();
                    // Set after show(), so the next screen opens only when the user closes the ad.
                    admobApp2.mInterstitialAd2.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            Intent mainIntent = new Intent(LoadingAdPage2.this, SelectHorizontalPicActivity.class);
                            LoadingAdPage2.this.startActivity(mainIntent);

                        }
                    });

                } else {
                    Intent mainIntent = new Intent(LoadingAdPage2.this, SelectHorizontalPicActivity.class);
                    LoadingAdPage2.this.startActivity(mainIntent);
                }

            }
        }, SPLASH_DISPLAY_LENGTH);
    }


    @Override
    public void onBackPressed() {
        // back button is disabled on the loading page
    }

}
