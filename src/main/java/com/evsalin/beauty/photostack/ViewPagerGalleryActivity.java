/*
 * Full-screen swipe gallery over a list of image file paths, with a toolbar to share, delete or
 * set the shown image as wallpaper, plus a banner ad. onCreate fills imagesAL, wires the three
 * toolbar buttons and then builds the pager. Every action reads the current page index from
 * viewPager and looks it up in imagesAL, so the list and the adapter must stay in the same order.
 * Deleting rebuilds the adapter through updateViewPager, which relies on the position field to
 * restore the page. Tapping any page flips showActionBar, and pressing Back opens the grid screen.
 */
package com.evsalin.beauty.photostack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class ViewPagerGalleryActivity extends Activity {
    private static final String TAG = "GalleryAct";

    ViewPager viewPager;
    /**
     * Held in a static field and replaced by a new instance on every updateViewPager call.
     */
    static ImagesAdapter imagesadapter;

    static String[] imagesArray;
    Bitmap bitmap;
    int position;

    /**
     * Backing list for the pager, where page index i shows the file at imagesAL.get(i); each
     * toolbar action indexes it the same way.
     */
    ArrayList<String> imagesAL = new ArrayList<>();

    LinearLayout linearLayout;
    ImageView imageView_share, imageView_delete, imageView_setas;
    /**
     * Toggled by page taps and passed to setShowActionBar, where true hides the toolbar and false
     * shows it.
     */
    boolean showActionBar = false;
    AdView adViewFB;
    public static final String bannerIDFB = "YOUR_PLACEMENT_ID";
    /**
     * Holds the last content URI handed to the share chooser.
     */
    Uri path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpagergallery);
        // The banner is created and attached before the rest of the layout is wired, and it is
        // released in onDestroy.
        adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);

        // Add the ad view to the activity layout
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.fb_ads_page4);
        adContainer.addView(adViewFB);

        // Request an ad
        adViewFB.loadAd();
        // Sets the page to open first; it defaults to 1, the second image, when the intent carries
        // no position extra.
        position = getIntent().getIntExtra("position", 1);
        // A recreated process starts with imagesArray unset, so the folder is read as the grid reads it.
        imagesAL = imagesArray != null ? new ArrayList<>(Arrays.asList(imagesArray)) : CapturedVerticalPicActivity.filestorage();
        Log.e("TAG", "onCreate: " + position + "  and " + imagesArray);

        linearLayout = (LinearLayout) findViewById(R.id.linear_toolbar);
        imageView_share = (ImageView) findViewById(R.id.imageView_share);
        imageView_delete = (ImageView) findViewById(R.id.imageview_delete);
        imageView_setas = (ImageView) findViewById(R.id.imageview_setas);
        imageView_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ViewPagerGalleryActivity.this)
                        .setMessage(getResources().getString(R.string.share_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");

                                int pos = viewPager.getCurrentItem();

                                // The saved file itself is shared, so nothing is copied into the media library.
                                path = FileProvider.getUriForFile(ViewPagerGalleryActivity.this, "com.evsalin.beauty.photostack.provider", new File(imagesAL.get(pos)));
                                // The read grant lets the app picked in the chooser open the
                                // FileProvider URI; the authority string must match a provider
                                // declared for this package, or getUriForFile throws.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Log.d("TAG", "onClick: " + path);
                                share.putExtra(Intent.EXTRA_STREAM, path);
                                startActivity(Intent.createChooser(share, "Select"));

                                dialog.dismiss();
                                Log.d("TAG", "onClick: ");
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        imageView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ViewPagerGalleryActivity.this)
                        .setMessage(getResources().getString(R.string.delete_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                int pos = viewPager.getCurrentItem();

                                String completeFilePath = imagesAL.get(pos);
                                Log.d(TAG, "onClick: " + completeFilePath);
                                // The list entry is removed only if the file was really deleted,
                                // so a failed delete leaves the page in place.
                                boolean isFileDeleted = deleteFileFromStoarage(completeFilePath);

                                if (isFileDeleted) {
                                    imagesAL.remove(completeFilePath);
                                }
                                imagesadapter.notifyDataSetChanged();
                                position = pos;
                                // Rebuilding at pos shows the next image in place of the deleted
                                // one, and ViewPager clamps pos when the last page was removed.
                                // For example, with 5 images, deleting index 4 shrinks the list to
                                // 4, and page 3 shows.
                                updateViewPager();
                                // An empty list leaves nothing to page through, so the activity
                                // closes instead of showing an empty pager.
                                if (imagesAL.size() <= 0) {
                                    finish();
                                } else {
                                    Log.d(TAG, "onClick: " + isFileDeleted);
                                    dialog.dismiss();
                                    Log.d("TAG", "onClick: ");
                                }
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        imageView_setas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ViewPagerGalleryActivity.this)
                        .setMessage(getResources().getString(R.string.setas_msg))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                WallpaperManager wallpapermanager = WallpaperManager.getInstance(ViewPagerGalleryActivity.this);
                                try {
                                    Log.d(TAG, "onClick: 123 ");
                                    int pos = viewPager.getCurrentItem();

                                    // Decodes the file at full resolution, unlike the pager pages,
                                    // which are downsampled.
                                    bitmap = BitmapFactory.decodeFile(imagesAL.get(pos));
                                    wallpapermanager.setBitmap(bitmap);
                                    Toast.makeText(getApplicationContext(), "Wallpaper has been set", Toast.LENGTH_SHORT).show();
                                    // finish is reached only when setBitmap succeeds; on
                                    // IOException the trace is printed and the gallery stays open.
                                    finish();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.pager1);
        // Called with false, so the toolbar starts visible.
        setShowActionBar(false);
        // This must run after viewPager is looked up, since updateViewPager attaches a fresh
        // adapter to it and moves to position.
        updateViewPager();
        viewPager.setCurrentItem(position);

    }

    /**
     * Replaces the adapter rather than only notifying it, so ViewPager drops its cached pages,
     * re-instantiates them from imagesAL and then jumps to the position field.
     */
    private void updateViewPager() {
        imagesadapter = new ImagesAdapter();
        viewPager.setAdapter(imagesadapter);
        viewPager.setCurrentItem(position);
    }

    class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows imagesAL directly, so the list must not change without
            // updateViewPager or notifyDataSetChanged following.
            return imagesAL.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so key and view are
            // compared by identity.
            return view == ((ImageView) object);
        }

        /**
         * Builds one page from the position parameter, which shadows the activity's position
         * field; pos is read only for the log line.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(getApplicationContext());
            int pos = viewPager.getCurrentItem();
            Log.e("GalleryAct", "instantiateItem: " + imagesAL.get(position).toString() + "positon" + pos);
            // Each page is decoded at the smallest power-of-two reduction whose longer side fits the screen.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagesAL.get(position), options);
            int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            // Uses integer division. For example, a 4000x3000 file on a 1080x1920 screen gives
            // screen 1920; 4000/1 and 4000/2 exceed it, 4000/4 = 1000 does not, so inSampleSize is
            // 4 and the page decodes near 1000x750. An unreadable file leaves the sizes at -1, so
            // the loop ends at 1.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > screen) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // bitmap is the shared field, so after paging it holds the most recently decoded page.
            bitmap = BitmapFactory.decodeFile(imagesAL.get(position), options);
            imageView.setImageBitmap(bitmap);

            container.addView(imageView);

            // Tapping an image toggles the toolbar
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showActionBar = !showActionBar;
                    setShowActionBar(showActionBar);
                }

            });

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);

        }
    }

    /**
     * true hides the toolbar with GONE and false shows it; the tap handler in instantiateItem
     * passes the flipped flag.
     */
    private void setShowActionBar(boolean showActionBar) {
        if (showActionBar) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Deletes a file under the external storage root whose path is the folder name followed
     * directly by fName; the delete result is discarded.
     */
    private void deleteRecordFile(String fName) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DualShadow" + fName);
        file.delete();
    }

    /**
     * Compresses inImage to JPEG into an in-memory buffer, then inserts the bitmap into the media
     * store titled Title and returns the resulting URI string, parsed.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns File.delete's result, which is false when the path is missing or cannot be removed,
     * so the caller keeps the entry.
     */
    private boolean deleteFileFromStoarage(String completeFilePath) {
        File file = new File(completeFilePath);
        return file.delete();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the grid screen is then started anew.
        super.onBackPressed();
        Intent intent = new Intent(ViewPagerGalleryActivity.this, GridViewImagesActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {

        // The ad view is released before the activity's own teardown.
        if (adViewFB != null) {
            adViewFB.destroy();
        }
        super.onDestroy();
    }
}
