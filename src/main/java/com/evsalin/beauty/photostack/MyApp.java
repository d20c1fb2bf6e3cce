/*
 * Keeps two AdMob interstitials on the Application object, one per loading screen, so they outlive
 * each loading activity. Each set of methods must be called in order: create, then request, then
 * check isLoaded before show; calling request, check or show before create hits a null field.
 */
package com.evsalin.beauty.photostack;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyApp extends Application {



    public InterstitialAd mInterstitialAd1;
    public InterstitialAd mInterstitialAd2;

    //Ad1
    //Loading screen before the vertical picture screen
    public void createWallAd1() {
        // Each call replaces the previous object, so a load still pending on the old one is no
        // longer reachable through this field.
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_1");

    }


    public void requestNewInterstitial1() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest1);

    }

    public boolean isAdLoaded1() {
        return mInterstitialAd1.isLoaded();
    }

    public void displayLoadedAd1() {
        mInterstitialAd1.show();
    }

    //Ad2
    //Loading screen before the horizontal picture selection

    public void createWallAd2() {
        // Replaces any earlier second interstitial in the same way as createWallAd1.
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_2");

    }

    public void requestNewInterstitial2() {
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd2.loadAd(adRequest2);

    }

    public boolean isAdLoaded2() {
        return mInterstitialAd2.isLoaded();
    }

    public void displayLoadedAd2() {
        mInterstitialAd2.show();
    }

}
