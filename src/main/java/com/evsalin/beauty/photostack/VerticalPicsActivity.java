/*
 * Shows five CollageView layers filled from the static bitmaps of SelcetVerticalPicActivity, each
 * with its own MultiTouchListener. The save menu item captures the linearlayout view into the
 * static bitmap_save and then opens LoadingAdPage1. A Facebook interstitial is requested in
 * onCreate and shown from onAdLoaded, and if it reports an error, a StartApp ad is shown after a
 * short delay instead. The activity receives its own ad callbacks, and onDestroy releases the
 * Facebook ad.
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

public class VerticalPicsActivity extends AppCompatActivity implements InterstitialAdListener
{
    String TAG = "VerticalPicsActivity";
    /**
     * Filled in onCreate from SelcetVerticalPicActivity's bitmap1 to bitmap5. A null bitmap there
     * leaves its view empty.
     */
    CollageView imageView1,imageView2,imageView3,imageView4,imageView5;
    LinearLayout linearlayout;
    Button button_ori,button_ori2;
    Button button_save;
    StartAppAd startAppAd;

    /**
     * Set each time save is chosen, holding the latest capture until the next one. Being static,
     * it can be read from other classes after this activity has moved on.
     */
    public static Bitmap bitmap_save;
    private InterstitialAd interstitialAd_fb;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_verticalpic);



        //// StartApp.
        startAppAd = new StartAppAd(this);

        /// Loading facebook ad.
        try {
            // Any exception thrown while creating or loading the ad is caught here, so the screen
            // is still built without the ad.
            loadInterstitialAdFB();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


        /// Id connection.
        imageView1 = (CollageView) findViewById(R.id.imageview1);
        imageView2 = (CollageView) findViewById(R.id.imageview2);
        imageView3 = (CollageView) findViewById(R.id.imageview3);
        imageView4 = (CollageView) findViewById(R.id.imageview4);
        imageView5 = (CollageView) findViewById(R.id.imageview5);

        // The snackbar needs a view from which to find a parent layout, and imageView1 serves as
        // that anchor.
        final Snackbar snackbar = Snackbar.make(imageView1, getResources().getString(R.string.text), Snackbar.LENGTH_LONG);
        snackbar.show();


        /// Assigning images on view.
        imageView1.setImageBitmap(SelcetVerticalPicActivity.bitmap1);
        imageView2.setImageBitmap(SelcetVerticalPicActivity.bitmap2);
        imageView3.setImageBitmap(SelcetVerticalPicActivity.bitmap3);
        imageView4.setImageBitmap(SelcetVerticalPicActivity.bitmap4);
        imageView5.setImageBitmap(SelcetVerticalPicActivity.bitmap5);


        /// Setting touch listeners.
        imageView1.setOnTouchListener(new MultiTouchListener());
        imageView2.setOnTouchListener(new MultiTouchListener());
        imageView3.setOnTouchListener(new MultiTouchListener());
        imageView4.setOnTouchListener(new MultiTouchListener());
        imageView5.setOnTouchListener(new MultiTouchListener());

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.dualshadow,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        switch (item.getItemId())
        {
            case R.id.save:

                // The whole R.id.linearlayout container is captured, so the image holds every
                // layer as it is currently arranged on screen.
                View view = findViewById(R.id.linearlayout);
                view.setDrawingCacheEnabled(true);
                // The drawing cache belongs to the view and can be rebuilt or freed, so an
                // immutable ARGB_8888 copy is kept instead.
                bitmap_save = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888,false);
                Intent intent = new Intent(VerticalPicsActivity.this,LoadingAdPage1.class);
                startActivity(intent);

                break;

        }
        return super.onOptionsItemSelected(item);    }
    public static final String innerstialIDFB = "YOUR_FB_PLACEMENT_ID";           /// FB ad id.


    /// Loading facebook ad.
    private void loadInterstitialAdFB()
    {

        // Instantiate an InterstitialAd object.
        interstitialAd_fb = new InterstitialAd(this,innerstialIDFB);
        // With this activity as the listener, the ad's callbacks arrive in onAdLoaded, onError and
        // the other methods below.
        interstitialAd_fb.setAdListener(this);

        // Load the interstitial ad; it is shown once loaded.
        interstitialAd_fb.loadAd();
    }


    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        /// Loading startApp ads if an error occurs.
        Handler handler = new Handler();
        // After a 500 ms delay, the StartApp ad is shown and then another one is requested.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                startAppAd.showAd();
                startAppAd.loadAd();
            }
        }, 500);
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
                try {
                    // The ad is shown only from this callback, once loading has finished.
                    if(interstitialAd_fb != null)
                    interstitialAd_fb.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

    }

    @Override
    public void onAdClicked(Ad ad)
    {
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
    }

    /// Destroy activity ads.
    @Override
    public void onDestroy()
    {
        // Releases the Facebook ad before the activity goes away. The null check covers a failure
        // in loadInterstitialAdFB that happened before the ad was created.
        if (interstitialAd_fb != null)
        {
            interstitialAd_fb.destroy();
        }
        super.onDestroy();
    }

}
