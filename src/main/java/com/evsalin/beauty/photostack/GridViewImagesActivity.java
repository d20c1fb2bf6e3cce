/*
 * Shows every file in the PhotoStack folder in a grid and opens ViewPagerGalleryActivity at the
 * tapped cell's index. The listing is reloaded on each resume into the static
 * ViewPagerGalleryActivity.imagesArray, which both the adapter and the click position refer to.
 * The screen closes when the folder is empty. A Facebook banner is shown, and a Facebook
 * interstitial is loaded in onCreate and shown as soon as it arrives, with a StartApp ad as the
 * fallback when it fails.
 */
package com.evsalin.beauty.photostack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evsalin.beauty.photostack.adapter.ImageAdapter;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class GridViewImagesActivity extends AppCompatActivity implements InterstitialAdListener{

    private static final String TAG = "ImagesAct";
    GridView gridView;
    StartAppAd startAppAd;
     private InterstitialAd interstitialAd_fb;
    public int[] images = new int[0];


    /**
     * Registers this activity as the listener, so onAdLoaded and onError below decide what is
     * shown.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(this, innerstialIDFB);
        // Set listeners for the Interstitial Ad
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    ImageView iv_savedImageFromGallery;
    AdView adViewFB;
    public  static  final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID_GRID";
    public  static  final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_gridviewimages);

        startAppAd = new StartAppAd(this);


        adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
        RelativeLayout relatedLayout = (RelativeLayout) findViewById(R.id.fb_ads_page3);
        relatedLayout.addView(adViewFB);
        adViewFB.loadAd();

        // Any exception from building or loading the interstitial is only logged, so the grid
        // still comes up.
        try {
            loadInterstitialAdFB();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        gridView = (GridView) findViewById(R.id.gridview_images);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GridViewImagesActivity.this, ViewPagerGalleryActivity.class);
                // position matches the index into ViewPagerGalleryActivity.imagesArray because the
                // adapter is built from that same array in onResume.
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

    }

    ImageAdapter imageadapter;



    @Override
    protected void onResume() {
        super.onResume();
        imagesFilePathsAL.clear();
        // Reloading on every resume means files saved while this screen was in the background
        // appear when it returns; unlike the save screens, the listing is not reversed here.
        imagesFilePathsAL = CapturedVerticalPicActivity.filestorage();

       if(imagesFilePathsAL.size() > 0) {

            ViewPagerGalleryActivity.imagesArray = new String[imagesFilePathsAL.size()];
            imagesFilePathsAL.toArray(ViewPagerGalleryActivity.imagesArray);

           imageadapter = new ImageAdapter(this, ViewPagerGalleryActivity.imagesArray);
           gridView.setAdapter(imageadapter);
       }
       else
       {
           // An empty folder leaves nothing to show, so the screen closes.
           this.finish();
       }
    }





    public void images(int[] images) {
        this.images = images;
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // Fall back to a StartApp ad when the Facebook interstitial fails
        Handler hand = new Handler();

        // After 500 ms the StartApp ad is shown and then loadAd is called on the same object.
        hand.postDelayed(new Runnable(){
            public void run(){

                startAppAd.showAd();
                startAppAd.loadAd();

            }
        }, 500);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            if (interstitialAd_fb != null) {
                // The interstitial is shown as soon as loading completes; errors from show are
                // only logged.
                interstitialAd_fb.show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onDestroy() {
        // Both Facebook ad objects are destroyed with the activity to release them.
        if(interstitialAd_fb!=null)
        {
            interstitialAd_fb.destroy();
        }
        if(adViewFB!=null)
        {
            adViewFB.destroy();
        }
        super.onDestroy();
    }


}
