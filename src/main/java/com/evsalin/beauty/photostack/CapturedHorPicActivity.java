/*
 * Shows the stacked horizontal picture from HorizontalPicsActivity.bitmap_save in a touch-enabled
 * CollageView under a Facebook banner. When the save menu item is chosen, it renders the layout to
 * a JPEG in the PhotoStack folder on external storage. After writing, it asks the media scanner to
 * index the file and refreshes the static ViewPagerGalleryActivity.imagesArray with the folder
 * listing. Half a second later it opens the gallery at the new file's index. The static
 * filestorage method lists that folder and is reused by other screens.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class CapturedHorPicActivity extends AppCompatActivity {


    AdView adViewFB;
    public  static  final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID_HOR";
    CollageView imageView_final;
    Bitmap bitmap1;
    public static String imageFolder;
    File image;
    /**
     * Absolute paths of the PhotoStack folder; the save handler replaces it with the reversed
     * listing that the delayed gallery task searches.
     */
    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captured_hor_pic);
        adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
        RelativeLayout relatedLayout = (RelativeLayout) findViewById(R.id.fb_ads_page2);
        relatedLayout.addView(adViewFB);
        adViewFB.loadAd();

        imageView_final = (CollageView) findViewById(R.id.image_final);
        // Reads a static bitmap, so HorizontalPicsActivity must set bitmap_save before this screen
        // is started.
        imageView_final.setImageBitmap(HorizontalPicsActivity.bitmap_save);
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


                // Snapshots the whole R.id.relative layout, so everything drawn in it lands in the
                // JPEG; the ARGB_8888 copy detaches the result from the view's drawing cache.
                View v = findViewById(R.id.relative);
                v.setDrawingCacheEnabled(true);
                bitmap1 = v.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);


                imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"PhotoStack";
                File dir = new File(imageFolder);
                if (!dir.exists()) {
                    Log.e("dir", "onClick: mkdir");
                    dir.mkdirs();

                }
                try {
                    // dir.list() returns null when the folder cannot be listed; the for-each then
                    // throws a NullPointerException that this catch absorbs.
                    for (String string : dir.list()) {
                        imagesFilePathsAL.add(dir.getAbsolutePath() + File.separator + string);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Names the file by the current time in milliseconds, e.g. 1000 gives
                // PhotoStack1000.jpg.
                image = new File(dir, "PhotoStack" + System.currentTimeMillis() + ".jpg");

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(image);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Log.d("TAG", bitmap1+" onClick: "+fos);
                try {
                    // Quality 100 is the highest JPEG setting; any failure here ends the handler
                    // with a toast, before the scan, snackbar or gallery step.
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    // fos is null when the file could not be opened, so compress throws too.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_saved), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Lets the media scanner index the new file; the empty callback means nothing
                // waits for the scan.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{image.getPath()},null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String s, Uri uri) {

                            }
                        });

                getApplicationContext();
                getLayoutInflater();

                Snackbar snackbar = Snackbar.make(v, getResources().getString(R.string.saved), Snackbar.LENGTH_SHORT);
                snackbar.show();






                // Created on the UI thread, so the task runs there after this method returns, by
                // which time imagesFilePathsAL already holds the refreshed listing assigned below.
                Handler handler = new Handler();

                // Open the gallery at the saved image shortly after saving
                handler.postDelayed(new Runnable() {
                    public void run() {


                        // filestorage builds each path from the folder's absolute path, the
                        // separator and the name, which is the same string as image.toString(), so
                        // indexOf can find it; it gives -1 when the file is not listed.
                        int pos = imagesFilePathsAL.indexOf(image.toString());
                        Log.d("tag", pos+" onOptionsItemSelected: " +
                                image.toString());
                        Intent intent = new Intent(CapturedHorPicActivity.this, ViewPagerGalleryActivity.class);
                        intent.putExtra("position", pos);
                        startActivity(intent);

                        finish();

                    }
                }, 500);



                // Reversing puts the last listed entry at index 0, and the same order fills
                // ViewPagerGalleryActivity.imagesArray, so the position extra indexes that array:
                // [a, b, new] becomes [new, b, a] and pos is 0.
                imagesFilePathsAL = filestorage();
                if(imagesFilePathsAL.size() > 0)
                {
                    Collections.reverse(imagesFilePathsAL);
                    ViewPagerGalleryActivity.imagesArray = new String[imagesFilePathsAL.size()];
                    imagesFilePathsAL.toArray(ViewPagerGalleryActivity.imagesArray);
                }
                else
                {
                    // An empty folder closes the screen at once; the gallery task posted above
                    // stays queued.
                    finish();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns a new list of absolute paths for every entry of the PhotoStack folder, creating the
     * folder if missing; entries are not filtered by type, and a failed listing gives an empty
     * list.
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
        if(adViewFB!=null)
        {
            adViewFB.destroy();
        }
        super.onDestroy();
    }
}
