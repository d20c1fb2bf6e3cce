/*
 * Runs the home screen: after the layout and navigation drawer are set up, it asks for storage
 * write permission when it is missing, loads a Facebook interstitial that shows itself as soon as
 * it loads, and fills a Facebook native ad into the screen. If the interstitial reports an error,
 * a StartApp ad is shown half a second later instead. Three buttons route the user onward: the
 * vertical button opens picture selection directly, the horizontal button goes through an ad
 * loading screen first, and the saved button opens the image grid only when the PhotoStack folder
 * has entries.
 */
package com.evsalin.beauty.photostack;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.evsalin.beauty.photostack.Navigationdrawer.NavDrawerMainActivity;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own interstitial listener, so the onInterstitial*, onError, onAdLoaded,
 * onAdClicked and onLoggingImpression methods below serve the full-screen ad; the native ad uses a
 * separate anonymous listener.
 */
public class HomeActivity extends NavDrawerMainActivity implements InterstitialAdListener{


    Button  button_ver, button_hor, button_savedimages;
    AlphaAnimation alphaAnimation;
    private RelativeLayout nativeAdContainer;
    private LinearLayout adView;
    private NativeAd nativeAd;
    AdChoicesView adChoicesView;
    StartAppAd startAppAd;
    public static final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_HOME";
    private InterstitialAd interstitialAd_fb;

    /**
     * Builds a new interstitial on each call and attaches this activity as listener before
     * loading, so onAdLoaded or onError below fire once the request settles.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(this, innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StartApp is initialised before the StartAppAd used by the error fallback is created.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID",false);
        setContentView(R.layout.activity_home);
        startAppAd=new StartAppAd(this);

        // Drawer setup from the parent class runs only after the layout has been set.
        navDrawerOnCreate();

        String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // hasPermissions returns true below Android M, so the request is only made on
        // runtime-permission devices that lack the grant.
        if (!hasPermissions(this, PERMISSIONS))
        {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_WRITE_STORAGE);
        }

        // An exception while building or loading the interstitial is printed and swallowed so the
        // buttons below still get wired up.
        try {

            loadInterstitialAdFB();    //fbAd

        }catch (Exception e){

            e.printStackTrace();
        }


        showNativeAd();           //adFB

        button_ver=(Button)findViewById(R.id.button_Vertical);
        button_hor=(Button)findViewById(R.id.button_Horizontal);

        // Shared by all three buttons as click feedback, fading from full opacity to 20%;
        // navigation starts right after it begins.
        alphaAnimation=new AlphaAnimation(1,0.2f);


        button_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(alphaAnimation);

                    Intent intent=new Intent(HomeActivity.this,SelcetVerticalPicActivity.class);
                    startActivity(intent);
            }
        });


        button_hor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(alphaAnimation);

                // The horizontal flow passes through LoadingAdPage2, which waits two seconds for
                // an AdMob interstitial before opening SelectHorizontalPicActivity.
                Intent intent=new Intent(HomeActivity.this, LoadingAdPage2.class);
                startActivity(intent);

            }
        });


        button_savedimages=(Button)findViewById(R.id.button_saved);
        button_savedimages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alphaAnimation);
                Log.d("saved", "onClick: savedimages ");
                // Saved collages live under the external storage root in a PhotoStack folder,
                // which is created on first use.
                String imageFolder= Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"PhotoStack";
                File dir=new File(imageFolder);
                if(!dir.exists())
                {
                    Log.e("dir", "onClick: mkdir");
                    dir.mkdirs();
                }
                // list() returns null when the folder could not be created or read
                String[] files = dir.list();
                // A null result and an empty folder both count as nothing saved; any entry at all,
                // whatever its type, opens the grid.
                if (files != null && files.length != 0)
                {
                    Intent in = new Intent(HomeActivity.this, GridViewImagesActivity.class);
                    startActivity(in);
                }
                else
                {
                    Toast.makeText(HomeActivity.this, "No Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //For Permissions

    private static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * Stops at the first permission not granted and returns false; returns true below Android M,
     * when context or permissions is null, or when the list is empty, since the loop is then
     * skipped.
     */
    public static boolean hasPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the storage request code is handled: a denied or cancelled request (empty
            // grantResults) shows a toast, while a grant does nothing further.
            case REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "permissions", Toast.LENGTH_LONG).show();

                }
                return;
            }
        }
    }


/**
 * All view work happens in onAdLoaded, so the native ad container stays empty if the load fails.
 */
private void showNativeAd(){

    nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID_HOME");
    nativeAd.setAdListener(new AdListener() {

        @Override
        public void onError(Ad ad, AdError error) {

                error.getErrorCode();
        }

        @Override
        public void onAdLoaded(Ad ad) {

            // Callbacks for any ad object other than the current nativeAd are ignored.
            if (ad != nativeAd||HomeActivity.this == null) {
                return;
            }
            if (nativeAd != null) {

                // Clears any earlier interaction registration before the views are registered
                // again below.
                nativeAd.unregisterView();
            }
            nativeAdContainer = (RelativeLayout) findViewById(R.id.fb_native1);

            LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
            // Inflated with attachToRoot false so the container supplies the layout params, then
            // added by hand.
            adView = (LinearLayout) inflater.inflate(R.layout.custom_nativead_phototsack, nativeAdContainer, false);
            nativeAdContainer.addView(adView);

            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            nativeAdMedia.setNativeAd(nativeAd);

            // The AdChoices container is looked up on the activity layout, not inside adView.
            LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
            adChoicesView = new AdChoicesView(HomeActivity.this, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Only the title and the call-to-action button are passed as clickable views.
            nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    });
    nativeAd.loadAd();
}


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }


    /**
     * The Handler binds to the calling thread's looper, and showAd runs 500 ms after the failure,
     * before loadAd is called.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        // Fall back to a StartApp ad when the Facebook interstitial fails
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
     * Shows the interstitial as soon as it loads rather than waiting for a user action; any
     * exception from show() is printed and ignored.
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

        }

    /**
     * Releases the interstitial before the parent teardown runs.
     */
    @Override
    public void onDestroy() {

        if(interstitialAd_fb != null) {
            interstitialAd_fb.destroy();
        }
        super.onDestroy();
    }
}
