/*
 * Shows three picked images in movable, multi-touch CollageViews and lets the user capture the
 * arrangement. The bitmaps are read from static fields on SelectHorizontalPicActivity, so that
 * screen must fill them before this one starts. The save menu item snapshots the linearlayout view
 * into the static bitmap_save and opens CapturedHorPicActivity; the capture travels only through
 * that field, not the intent. A Facebook interstitial is loaded on entry and shown once ready,
 * with a StartApp ad 500 ms after any load error.
 */
package com.evsalin.beauty.photostack;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evsalin.beauty.photostack.MultiTouch.CollageView;
import com.evsalin.beauty.photostack.collageviews.MultiTouchListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class HorizontalPicsActivity extends AppCompatActivity implements InterstitialAdListener {

    CollageView imageView1,imageView2,imageView3, imageView4, imageView5;
    /**
     * Written on each save and not cleared here, so it holds the most recent capture across
     * activities.
     */
    public static Bitmap bitmap_save;

    Button button_ori,  button_ori2,button_save;

    LinearLayout linearlayout;
    StartAppAd startAppAd;

    public static final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_HORIZONTAL";
    private InterstitialAd interstitialAd_fb;

    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(this, innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        setContentView(R.layout.activity_horizontalpic);
        startAppAd=new StartAppAd(this);


        imageView1 =(CollageView)findViewById(R.id.imageview1);
        imageView2 =(CollageView)findViewById(R.id.imageview2);
        imageView3 =(CollageView)findViewById(R.id.imageview3);

        Snackbar.make(imageView1, getResources().getString(R.string.text), Snackbar.LENGTH_LONG).show();

        //Fb
        try {

            loadInterstitialAdFB();

        }catch (Exception e){
            e.printStackTrace();
        }


        ///Bitmap
        imageView1.setImageBitmap(SelectHorizontalPicActivity.bitmap1);
        imageView2.setImageBitmap(SelectHorizontalPicActivity.bitmap2);
        imageView3.setImageBitmap(SelectHorizontalPicActivity.bitmap3);


        imageView1.setOnTouchListener(new MultiTouchListener());
        imageView2.setOnTouchListener(new MultiTouchListener());
        imageView3.setOnTouchListener(new MultiTouchListener());


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dualshadow, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The parent method is called both before and after the switch; only the second call's
        // result is returned.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {

            case R.id.save:

                View captureView = findViewById(R.id.linearlayout);
                // The drawing cache has to be enabled before getDrawingCache; copy() then detaches
                // the snapshot from the cache, and false makes the copy immutable.
                captureView.setDrawingCacheEnabled(true);
                bitmap_save = captureView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);

                Intent intent=new Intent(HorizontalPicsActivity.this,CapturedHorPicActivity.class);
                startActivity(intent);

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    /**
     * Same fallback as the home screen: a StartApp ad 500 ms after the Facebook interstitial
     * fails.
     */
    @Override
    public void onError(Ad ad, AdError adError) {


        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAppAd.showAd();
                startAppAd.loadAd();
            }
        },500);

    }

    /**
     * Shows the interstitial the moment it loads; exceptions from show() are printed and
     * swallowed.
     */
    @Override
    public void onAdLoaded(Ad ad) {

        try {

            if (interstitialAd_fb == null) return;

            interstitialAd_fb.show();

        }catch (Exception e){

            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {


    }}
