/*
 * Displays the vertical stack held in VerticalPicsActivity.bitmap_save inside a touch-enabled
 * CollageView with a Facebook banner. The save menu item writes the visible layout as a JPEG into
 * the PhotoStack folder on external storage. A successful write is handed to the media scanner,
 * and the folder listing is reversed into the static ViewPagerGalleryActivity.imagesArray. After
 * 500 ms the gallery opens at the new file's index and this screen closes. The static filestorage
 * method does the folder listing and is also used by GridViewImagesActivity.
 */
package com.evsalin.beauty.photostack;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.evsalin.beauty.photostack.MultiTouch.CollageView;
import com.evsalin.beauty.photostack.collageviews.MultiTouchListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class CapturedVerticalPicActivity extends AppCompatActivity{

    public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID_VERTICAL";
    AdView adViewFB;
    CollageView imageView_final;
    Bitmap bitmap1;
    public static String imageFolder;
    File image;
    StartAppAd startAppAd;
    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is initialised before the layout is set and before the StartAppAd is
        // built below.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_captured_pic);

        startAppAd = new StartAppAd(this);

        adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
        RelativeLayout relatedLayout = (RelativeLayout) findViewById(R.id.fb_ads_page1);
        relatedLayout.addView(adViewFB);
        adViewFB.loadAd();

        imageView_final = (CollageView) findViewById(R.id.image_final);
        // Depends on VerticalPicsActivity having stored bitmap_save before starting this screen,
        // since the bitmap is read from that static field.
        imageView_final.setImageBitmap(VerticalPicsActivity.bitmap_save);
        final Snackbar snackbar = Snackbar.make(imageView_final, getResources().getString(R.string.text), Snackbar.LENGTH_LONG);
        snackbar.show();

        imageView_final.setOnTouchListener(new MultiTouchListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.dualshadow, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);


        switch (item.getItemId()) {
            case R.id.save:
                View v = findViewById(R.id.relative);
                v.setDrawingCacheEnabled(true);
                // The capture covers the entire R.id.relative layout, not only the picture;
                // copying to ARGB_8888 gives a bitmap independent of the drawing cache.
                bitmap1 = v.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);


                imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"PhotoStack";
                File dir = new File(imageFolder);
                if (!dir.exists()) {
                    Log.e("dir", "onClick: mkdir");
                    dir.mkdirs();

                }
                try {
                    // A null result from dir.list(), when the folder cannot be read, makes this
                    // loop throw; the catch only logs it.
                    for (String string : dir.list()) {
                        imagesFilePathsAL.add(dir.getAbsolutePath() + File.separator + string);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The millisecond timestamp makes the name, e.g. 2500 becomes PhotoStack2500.jpg.
                image = new File(dir, "PhotoStack" + System.currentTimeMillis() + ".jpg");

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(image);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Log.d("TAG", bitmap1+" onClick: "+fos);
                try {
                    // JPEG at quality 100, the top setting; on any exception the handler returns
                    // early after a toast, so nothing below runs.
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    // fos is null when the file could not be opened, so compress throws too.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_saved), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Registers the file with the media scanner so it shows up in media queries; the
                // callback body is empty.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{image.getPath()},null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String s, Uri uri) {

                            }
                        });

                getApplicationContext();
                getLayoutInflater();


                Toast toast = Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT);
                toast.show();








                // The Handler is bound to the UI thread's looper; its task runs only after this
                // method has finished, so it sees the list assigned from filestorage below, not
                // the one built above.
                Handler handler = new Handler();

                // Open the gallery at the saved image shortly after saving
                handler.postDelayed(new Runnable() {
                    public void run() {


                        // image.toString() equals the string filestorage builds from the folder's
                        // absolute path and the file name, so the new file is found; a missing
                        // entry gives -1.
                        int pos = imagesFilePathsAL.indexOf(image.toString());
                        Log.d("tag", pos+" onOptionsItemSelected: " +
                                image.toString());
                        Intent intent = new Intent(CapturedVerticalPicActivity.this, ViewPagerGalleryActivity.class);
                        intent.putExtra("position", pos);
                        startActivity(intent);

                        finish();

                    }
                }, 500);



                // Reversing the listing and copying it into ViewPagerGalleryActivity.imagesArray
                // keeps the two in the same order, so pos indexes that array; with [x, new] the
                // array is [new, x] and pos is 0.
                imagesFilePathsAL = filestorage();
                if(imagesFilePathsAL.size() > 0)
                {
                    Collections.reverse(imagesFilePathsAL);
                    ViewPagerGalleryActivity.imagesArray = new String[imagesFilePathsAL.size()];
                    imagesFilePathsAL.toArray(ViewPagerGalleryActivity.imagesArray);
                }
                else
                {
                    // With no files the activity finishes immediately, while the posted gallery
                    // task remains queued.
                    finish();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new list of absolute paths for every name in the PhotoStack folder, creating the
     * folder if it is absent; if listing fails the list is returned empty.
     */
    public static ArrayList<String> filestorage() {
        ArrayList<String> imagesFilePathsAL = new ArrayList<>();
        String imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "PhotoStack";
        File dir = new File(imageFolder);
        Log.d("TAG", "onCreate: " + dir.toString());
        if (!dir.exists()) {
            Log.e("dir", "onClick: mkdir");
            dir.mkdirs();
        }

        try {
            for (String string : dir.list()) {
                imagesFilePathsAL.add(dir.getAbsolutePath() + File.separator + string);
            }
            Log.d("TAG", "onCreate: " + imagesFilePathsAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imagesFilePathsAL;
    }

    @Override
    public void onDestroy() {
        // Destroying the banner with the activity releases the ad view.
        if(adViewFB!=null)
        {
            adViewFB.destroy();
        }
        super.onDestroy();
    }


}
