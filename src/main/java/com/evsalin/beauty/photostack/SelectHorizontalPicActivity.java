/*
 * Lets the user fill three picture slots, each from the gallery or the camera, and opens
 * HorizontalPicsActivity once all three hold a bitmap. Each slot button opens a small dialog. Its
 * two buttons start a pick or a capture with a request code that names both the source and the
 * slot. onActivityResult uses that code to decode the image and shrink it with getResizedBitmap,
 * and for gallery picks to turn it by the MediaStore orientation with rotateBitmap. Results go
 * into the public static fields bitmap1 to bitmap3 and the matching ImageView, while camera
 * captures pass through the uri field, which is set before the capture starts and read when it
 * returns.
 */
package com.evsalin.beauty.photostack;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.IOException;

public class SelectHorizontalPicActivity extends AppCompatActivity implements View.OnClickListener
{
    String TAG = "SelectHorizontalPicActivity";

    ImageView imageView1, imageView2, imageView3;
    Button button_photo1, button_photo2, button_photo3;

    Button button_ok;
    /**
     * These are static, so the chosen pictures outlive this activity instance and can be read from
     * other classes. A slot stays null until its first successful result, and the OK button checks
     * all three.
     */
    public static Bitmap bitmap1, bitmap2, bitmap3;
    /**
     * Camera request codes for slots 1 to 3, while gallery picks use 101, 102 and 103, so each
     * code tells onActivityResult both the source and the slot to fill.
     */
    public static final int CAMERA_REQUEST1 = 1010;
    public static final int CAMERA_REQUEST2 = 1011;
    public static final int CAMERA_REQUEST3 = 1012;
    StartAppAd startAppAd;


    /**
     * Output location of the latest camera launch, shared by the three camera buttons and read by
     * the camera branches of onActivityResult. Each new capture overwrites it, so only the most
     * recent capture's location is kept.
     */
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_select_horizontal_pic);

        //// StartApp.
        startAppAd = new StartAppAd(this);

        /// Id connection.
        imageView1 = (ImageView) findViewById(R.id.iv_Photo1);

        imageView2 = (ImageView) findViewById(R.id.iv_Photo2);

        imageView3 = (ImageView) findViewById(R.id.iv_Photo3);

        /// Click listener.
        button_photo1 = (Button) findViewById(R.id.button_photo1);

        button_photo2 = (Button) findViewById(R.id.button_photo2);

        button_photo3 = (Button) findViewById(R.id.button_photo3);

        button_photo1.setOnClickListener(this);
        button_photo2.setOnClickListener(this);
        button_photo3.setOnClickListener(this);


        button_ok = (Button) findViewById(R.id.ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen opens only when all three slots are filled. Because the fields
                // are static, pictures chosen during an earlier visit to this activity in the same
                // process still count.
                if(bitmap1 !=null && bitmap2!= null && bitmap3 != null)
                {
                    Intent intent = new Intent(SelectHorizontalPicActivity.this,HorizontalPicsActivity.class);
                    startActivity(intent);

                }
                else
                    {
                        // If any slot is empty, the R.string.image_text message is shown and the
                        // user stays on this screen.
                        Toast.makeText(SelectHorizontalPicActivity.this,SelectHorizontalPicActivity.this.getResources().getString(R.string.image_text),Toast.LENGTH_LONG).show();
                    }

            }
        });
    }



    /**
     * Reassigned on every slot click to the buttons of the dialog just built, so they only ever
     * refer to the most recent dialog.
     */
    Button gallery_button;
    Button camera_button;

    @Override

    public void onClick(View view)
    {
        // The three cases differ only in their dialog variable and request codes: 101 with
        // CAMERA_REQUEST1, 102 with CAMERA_REQUEST2, and 103 with CAMERA_REQUEST3.
        switch (view.getId())
        {
            case R.id.button_photo1:
                // A new dialog is built on each click and is dismissed right after a source is
                // chosen. Closing it without a choice launches nothing and leaves the slot
                // unchanged.
                final Dialog dialog = new Dialog(SelectHorizontalPicActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_custom_dailog);
                dialog.show();
                gallery_button = (Button) dialog.findViewById(R.id.button_gallery);
                camera_button = (Button) dialog.findViewById(R.id.button_camera);
                gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Code 101 routes the picked image to slot 1's gallery branch in
                        // onActivityResult.
                        startActivityForResult(intent, 101);
                        dialog.dismiss();
                    }
                });
                camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // All three camera buttons write to this same file in the root of external
                        // storage, so each capture replaces the last. Earlier slots are unaffected
                        // because onActivityResult decodes the file into the slot's own bitmap as
                        // soon as the capture returns.
                        String file = "MyPhoto.jpg";
                        File newFile = new File(Environment.getExternalStorageDirectory(), file);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SelectHorizontalPicActivity.this,
                                    "com.evsalin.beauty.photostack.provider", newFile);

                        } else {

                            uri = Uri.fromFile(newFile);

                        }
                        // The camera writes the whole photo to uri, which onActivityResult reads.
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // CAMERA_REQUEST1 sends the result to slot 1's camera branch.
                        startActivityForResult(cameraIntent, CAMERA_REQUEST1);
                        dialog.dismiss();

                    }
                });
                break;
            case R.id.button_photo2:
                final Dialog dialog2 = new Dialog(SelectHorizontalPicActivity.this);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.activity_custom_dailog);
                dialog2.show();
                gallery_button = (Button) dialog2.findViewById(R.id.button_gallery);
                camera_button = (Button) dialog2.findViewById(R.id.button_camera);
                gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // Code 102 routes the picked image to slot 2's gallery branch.
                        startActivityForResult(intent, 102);

                        dialog2.dismiss();
                    }
                });
                camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String file = "MyPhoto.jpg";
                        File newFile = new File(Environment.getExternalStorageDirectory(), file);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SelectHorizontalPicActivity.this,
                                    "com.evsalin.beauty.photostack.provider", newFile);

                        } else {

                            uri = Uri.fromFile(newFile);

                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(cameraIntent, CAMERA_REQUEST2);
                        dialog2.dismiss();
                    }
                });
                break;
            case R.id.button_photo3:
                final Dialog dialog3 = new Dialog(SelectHorizontalPicActivity.this);
                dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog3.setContentView(R.layout.activity_custom_dailog);
                dialog3.show();
                gallery_button = (Button) dialog3.findViewById(R.id.button_gallery);
                camera_button = (Button) dialog3.findViewById(R.id.button_camera);

                gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Code 103 routes the picked image to slot 3's gallery branch.
                        startActivityForResult(intent, 103);
                        dialog3.dismiss();
                    }
                });
                camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String file = "MyPhoto.jpg";
                        File newFile = new File(Environment.getExternalStorageDirectory(), file);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SelectHorizontalPicActivity.this,
                                    "com.evsalin.beauty.photostack.provider", newFile);

                        } else {

                            uri = Uri.fromFile(newFile);

                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // CAMERA_REQUEST3 makes the result land in slot 3, which reads whatever
                        // location the shared uri field holds when the capture returns.
                        startActivityForResult(cameraIntent, CAMERA_REQUEST3);
                        dialog3.dismiss();

                    }
                });

                break;

        }
    }

    /// Getting a resized image.
    public static Bitmap getResizedBitmap(Bitmap image) {
        // Halves width and height together until both sides are 1080 pixels or less, which keeps
        // the aspect ratio up to integer rounding. A 4000 x 3000 photo becomes 2000 x 1500 and
        // then 1000 x 750, which is returned. A 1080 x 720 image keeps its size, and an odd side
        // rounds down, so 2161 becomes 1080.
        int width = image.getWidth();
        int height = image.getHeight();
        int bounding = 1080;
        while (width > bounding || height > bounding) {
            width /= 2;
            height /= 2;
        }
        // The last argument turns on filtering, which smooths the downscaled result.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /// Rotating an image.
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        // createBitmap sizes its output to hold the rotated image, so a 90 or 270 degree turn
        // swaps width and height: 1000 x 750 becomes 750 x 1000.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Gallery results are matched by request code and a non-null Intent, camera results by
     * request code and RESULT_OK. Any other result leaves the slot with its earlier bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        /// Getting gallery image 1.
        if (data != null && requestCode == 101)
        {


            // This local uri hides the uri field, so a gallery pick never changes the camera's
            // output location.
            Uri uri = data.getData();
            Log.d(TAG, data + " onActivityResult: " + data.getDataString());
            try {
                Log.d(TAG, "onActivityResult: " + uri);
                // The image is first decoded at full size, and getResizedBitmap then brings both
                // sides down to 1080 or less.
                bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                bitmap1 = getResizedBitmap(bitmap1);

                /// Rotation of a picture.
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                // MediaStore's orientation column holds degrees. The value -1 marks that no row
                // or no such column was found, and both -1 and 0 skip rotation. managedQuery ties
                // the cursor to this activity's lifecycle.
                Cursor cur = managedQuery(uri, orientationColumn, null, null, null);
                int orientation = -1;
                if (cur != null && cur.moveToFirst() && cur.getColumnIndex(orientationColumn[0]) != -1) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }
                Log.d(TAG, uri + " onActivityResult: orientation " + orientation);
                // An orientation of 90, for example, turns a 1000 x 750 result into 750 x 1000
                // before it is shown.
                if (orientation != -1 && orientation != 0) {
                    bitmap1 = rotateBitmap(bitmap1, orientation);
                }
                // The view shows the slot's bitmap as it is kept, downscaled and rotated.
                imageView1.setImageBitmap(bitmap1);
            } catch (IOException e) {
                // getBitmap is the only call in this block that declares IOException, and it fails
                // before bitmap1 is assigned. The slot therefore keeps its earlier bitmap, and its
                // view is left as it was.
                e.printStackTrace();
            }
        }

        /// Getting camera image 1.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST1) {
            try {
                Log.d(TAG, data + " onActivityResult: CAMERA_REQUEST1 " + uri);
                // Catching Exception also covers a photo that cannot be read: the view update is
                // skipped, and the slot keeps its previous bitmap.
                bitmap1 = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                imageView1.setImageBitmap(bitmap1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /// Getting gallery image 2.
        if (data != null && requestCode == 102)
        {

            // Slot 2 follows the same steps as slot 1: decode, shrink, rotate by the MediaStore
            // orientation, then show, all writing bitmap2 and imageView2.
            Uri uri = data.getData();

            Log.d(TAG, data + " onActivityResult: " + data.getDataString());
            try {
                Log.d(TAG, "onActivityResult: " + uri);
                bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                bitmap2 = getResizedBitmap(bitmap2);

                /// Rotation of a picture.
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                Cursor cur = managedQuery(uri, orientationColumn, null, null, null);
                int orientation = -1;
                if (cur != null && cur.moveToFirst() && cur.getColumnIndex(orientationColumn[0]) != -1) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }
                Log.d(TAG, uri + " onActivityResult: orientation " + orientation);
                if (orientation != -1 && orientation != 0) {
                    bitmap2 = rotateBitmap(bitmap2, orientation);
                }
                imageView2.setImageBitmap(bitmap2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /// Getting camera image 2.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST2)
        {
            try {
                Log.d(TAG, data + " onActivityResult: CAMERA_REQUEST1 " + uri);
                // Decodes the file at the uri field, which was set when slot 2's camera button was
                // pressed.
                bitmap2 = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                imageView2.setImageBitmap(bitmap2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /// Getting gallery image 3.
        if (data != null && requestCode == 103)
        {
            // Same steps as slots 1 and 2, writing bitmap3 and imageView3.
            Uri uri = data.getData();
            Log.d(TAG, data + " onActivityResult: " + data.getDataString());
            try {
                Log.d(TAG, "onActivityResult: " + uri);
                bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                bitmap3 = getResizedBitmap(bitmap3);

                /// Rotation of a picture.
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                Cursor cur = managedQuery(uri, orientationColumn, null, null, null);
                int orientation = -1;
                if (cur != null && cur.moveToFirst() && cur.getColumnIndex(orientationColumn[0]) != -1) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }
                Log.d(TAG, uri + " onActivityResult: orientation " + orientation);
                if (orientation != -1 && orientation != 0) {
                    bitmap3 = rotateBitmap(bitmap3, orientation);
                }
                imageView3.setImageBitmap(bitmap3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Getting camera image 3.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST3)
        {
            try {
                Log.d(TAG, data + " onActivityResult: CAMERA_REQUEST1 " + uri);
                // Same as the other camera branches: the file at uri is decoded and shrunk, with
                // no rotation.
                bitmap3 = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                imageView3.setImageBitmap(bitmap3);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Called after all branches, so the superclass still sees every result, including codes
        // that none of the branches handle.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
