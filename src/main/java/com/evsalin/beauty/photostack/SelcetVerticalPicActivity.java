/*
 * Lets the user fill five image slots, each from the gallery or the camera, and opens
 * VerticalPicsActivity only once every slot holds a bitmap. Each slot button opens a small dialog
 * whose two buttons start either a gallery pick (request codes 101 to 105) or a camera capture
 * (CAMERA_REQUEST1 to CAMERA_REQUEST5). onActivityResult maps each code back to its slot, decodes
 * the image, shrinks it with getResizedBitmap and, for gallery picks, turns it by its stored
 * orientation with rotateBitmap. Results live in the public static fields bitmap1 to bitmap5 and
 * are shown in the matching ImageView. All camera captures share the single uri field and one
 * output file.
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

import java.io.File;
import java.io.IOException;

public class SelcetVerticalPicActivity extends AppCompatActivity implements View.OnClickListener {
    String TAG = "VerticalPicsActivity";
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    /**
     * Capture target written by every camera button just before the capture starts and read back
     * in onActivityResult for the camera codes, so the handler decodes whatever target the last
     * camera click set.
     */
    Uri uri;
    Button button_photo1, button_photo2, button_photo3, button_photo4, button_photo5;
    /**
     * Camera request codes 1010 to 1014 differ from the gallery codes 101 to 105, so
     * onActivityResult can tell both the source and the slot from the code alone.
     */
    public static final int CAMERA_REQUEST1 = 1010;
    public static final int CAMERA_REQUEST2 = 1011;
    public static final int CAMERA_REQUEST3 = 1012;
    public static final int CAMERA_REQUEST4 = 1013;
    public static final int CAMERA_REQUEST5 = 1014;
    /**
     * Null until the matching slot is filled; the OK button needs all five non-null. Being static,
     * they outlive this activity instance, so images chosen on an earlier visit still count toward
     * that check.
     */
    public static Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;
    /**
     * gallery_button and camera_button are reassigned whenever a slot dialog opens, so they always
     * refer to the buttons of the most recently opened dialog.
     */
    Button gallery_button, camera_button, button_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectvertical);

        // Each id must exist in activity_selectvertical; a missing one yields null here and a
        // NullPointerException when its listener is set below.
        imageView1 = (ImageView) findViewById(R.id.iv_Photo1);
        imageView2 = (ImageView) findViewById(R.id.iv_Photo2);
        imageView3 = (ImageView) findViewById(R.id.iv_Photo3);
        imageView4 = (ImageView) findViewById(R.id.iv_Photo4);
        imageView5 = (ImageView) findViewById(R.id.iv_Photo5);

        button_photo1 = (Button) findViewById(R.id.button_photo1);
        button_photo2 = (Button) findViewById(R.id.button_photo2);
        button_photo3 = (Button) findViewById(R.id.button_photo3);
        button_photo4 = (Button) findViewById(R.id.button_photo4);
        button_photo5 = (Button) findViewById(R.id.button_photo5);

        // The activity itself is the listener for all five slot buttons; its onClick dispatches on
        // the view id.
        button_photo1.setOnClickListener(this);
        button_photo2.setOnClickListener(this);
        button_photo3.setOnClickListener(this);
        button_photo4.setOnClickListener(this);
        button_photo5.setOnClickListener(this);

        button_ok = (Button) findViewById(R.id.ok);

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any slot still null keeps the user here and shows the image_text string as a
                // long toast instead.
                if(bitmap1!=null && bitmap2!=null && bitmap3!=null && bitmap4!=null && bitmap5!=null) {

                    // No extras are attached; the five images are handed over only through the
                    // static bitmap fields.
                    Intent intent = new Intent(SelcetVerticalPicActivity.this, VerticalPicsActivity.class);
                    startActivity(intent);
                }else{Toast.makeText(SelcetVerticalPicActivity.this, getResources().getString(R.string.image_text), Toast.LENGTH_LONG).show();}
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every case builds a fresh dialog for its slot; the cases differ only in the request
        // codes their two buttons use.
        switch (view.getId()) {
            case R.id.button_photo1:

                // Declared final so the inner listeners can dismiss it after starting their
                // request.
                final Dialog dialog = new Dialog(this);
                // Android requires window features to be requested before content is set, so this
                // call must stay ahead of setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_custom_dailog);

                dialog.show();
                // Buttons are looked up in the dialog's own view tree, not the activity's, since
                // they belong to activity_custom_dailog.
                gallery_button = (Button) dialog.findViewById(R.id.button_gallery);
                camera_button = (Button) dialog.findViewById(R.id.button_camera);

                gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_PICK on the external images collection asks a picker app for one
                        // image; its content URI comes back in data.getData().
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // 101 routes the picked image to slot 1 in onActivityResult.
                        startActivityForResult(i, 101);
                        // Dismissing after launching the picker means the dialog is gone when the
                        // user returns.
                        dialog.dismiss();
                    }
                });

                camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every slot's camera button uses this same file on the external storage
                        // root, so each capture overwrites the previous one; that works only
                        // because each result is decoded right away.
                        final File file = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SelcetVerticalPicActivity.this, "com.evsalin.beauty.photostack.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT the camera app writes the full image to uri instead of
                        // returning it in the result intent, which is why the camera branches of
                        // onActivityResult read uri rather than data.
                        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // CAMERA_REQUEST1 routes the capture to slot 1.
                        startActivityForResult(i, CAMERA_REQUEST1);
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.button_photo2:

                // Same flow as slot 1, with results arriving under 102 and CAMERA_REQUEST2.
                final Dialog dialog2 = new Dialog(this);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.activity_custom_dailog);

                dialog2.show();
                gallery_button = (Button) dialog2.findViewById(R.id.button_gallery);
                camera_button = (Button) dialog2.findViewById(R.id.button_camera);

                gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 102);
                        dialog2.dismiss();
                    }
                });
                camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same shared output file as every other slot, so this capture replaces
                        // any earlier one.
                        final File file = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SelcetVerticalPicActivity.this, "com.evsalin.beauty.photostack.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Routes the capture to slot 2.
                        startActivityForResult(i, CAMERA_REQUEST2);
                        dialog2.dismiss();
                    }
                });


                break;
            case R.id.button_photo3:

                // Same flow as slot 1, with results arriving under 103 and CAMERA_REQUEST3.
                final Dialog dialog3 = new Dialog(this);
                dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog3.setContentView(R.layout.activity_custom_dailog);

                dialog3.show();
                gallery_button = (Button) dialog3.findViewById(R.id.button_gallery);
                camera_button = (Button) dialog3.findViewById(R.id.button_camera);

                gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 103);
                        dialog3.dismiss();
                    }
                });

                camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final File file = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SelcetVerticalPicActivity.this, "com.evsalin.beauty.photostack.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Routes the capture to slot 3.
                        startActivityForResult(i, CAMERA_REQUEST3);
                        dialog3.dismiss();
                    }
                });

                break;
            case R.id.button_photo4:

                // Same flow as slot 1, with results arriving under 104 and CAMERA_REQUEST4.
                final Dialog dialog4 = new Dialog(this);
                dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog4.setContentView(R.layout.activity_custom_dailog);

                dialog4.show();
                gallery_button = (Button) dialog4.findViewById(R.id.button_gallery);
                camera_button = (Button) dialog4.findViewById(R.id.button_camera);

                gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 104);
                        dialog4.dismiss();
                    }
                });

                camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final File file = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SelcetVerticalPicActivity.this, "com.evsalin.beauty.photostack.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Routes the capture to slot 4.
                        startActivityForResult(i, CAMERA_REQUEST4);
                        dialog4.dismiss();
                    }
                });

                break;
            case R.id.button_photo5:

                // Same flow as slot 1, with results arriving under 105 and CAMERA_REQUEST5.
                final Dialog dialog5 = new Dialog(this);
                dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog5.setContentView(R.layout.activity_custom_dailog);

                dialog5.show();
                gallery_button = (Button) dialog5.findViewById(R.id.button_gallery);
                camera_button = (Button) dialog5.findViewById(R.id.button_camera);

                gallery_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, 105);
                        dialog5.dismiss();
                    }
                });
                camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final File file = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SelcetVerticalPicActivity.this, "com.evsalin.beauty.photostack.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Routes the capture to slot 5.
                        startActivityForResult(i, CAMERA_REQUEST5);
                        dialog5.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Returns a copy whose sides are both at most 1080, shrinking by whole halvings so the aspect
     * ratio is kept up to integer rounding. A 4000x3000 image goes 2000x1500, then 1000x750, and
     * is scaled to 1000x750; an image already within the bound keeps its size but is still passed
     * through createScaledBitmap.
     */
    public static Bitmap getResizedBitmap(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();

        // Halve both sides until the image fits within the bound
        int bounding = 1080;
        while (width > bounding || height > bounding) {
            // Integer division truncates, so odd sides lose a pixel at each step: 4001 becomes
            // 2000.
            width /= 2;
            height /= 2;
        }
        // The final true turns on filtering, which smooths the downscaled result.
        image = Bitmap.createScaledBitmap(image, width, height, true);

        return image;
    }

    /**
     * Rotates clockwise by angle degrees around the origin; createBitmap shifts the result so it
     * starts at zero, and for 90 or 270 the sides swap, so 1000x750 becomes 750x1000.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The whole source is used, and the true flag filters pixels while the matrix is applied.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The branches are separate ifs, but since all ten request codes differ, at most one of them
     * matches a given result. Gallery branches test only for non-null data, while camera branches
     * test only RESULT_OK because the captured image is at uri, not in data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Slot 1 gallery result; a cancelled pick normally brings back null data and is skipped.
        if (data != null && requestCode == 101) {

            Uri selectedImage = data.getData();
            Log.d(TAG, data + " onActivityResult: " + data.getDataString());
            try {
                Log.d(TAG, "onActivityResult: " + selectedImage);
                // The full-size image is decoded first and only then shrunk, so the whole picture
                // must fit in memory at this point.
                bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                bitmap1 = getResizedBitmap(bitmap1);

                // MediaStore's orientation column holds the picture's rotation in degrees.
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                // managedQuery hands the cursor to the activity, which manages its lifecycle, so
                // it is not closed here.
                Cursor cur = managedQuery(selectedImage, orientationColumn, null, null, null);
                // -1 marks that no orientation could be read.
                int orientation = -1;

                // Guards against three cases in order: no cursor, an empty result, and a URI whose
                // provider lacks the orientation column.
                if (cur != null && cur.moveToFirst() && cur.getColumnIndex(orientationColumn[0]) != -1) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }

                Log.d(TAG, selectedImage + " onActivityResult: orientation " + orientation);
                // Rotation happens only for a known, non-zero value; an orientation of 90 turns a
                // 1000x750 bitmap into 750x1000.
                if (orientation != -1 && orientation != 0)
                    bitmap1 = rotateBitmap(bitmap1, orientation);
                // The slot's ImageView shows the same bitmap object kept in the static field.
                imageView1.setImageBitmap(bitmap1);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Slot 1 camera result; unlike the gallery path, no orientation lookup or rotation is
        // done, only the resize.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST1) {
            try {
                Log.d(TAG, data + " onActivityResult: CAMERA_REQUEST1 " + uri);
                // Reads from the shared uri field, which still points at the capture target set by
                // the camera click.
                bitmap1 = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                imageView1.setImageBitmap(bitmap1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Slot 2 gallery result, handled exactly like slot 1 but writing bitmap2 and imageView2.
        if (data != null && requestCode == 102) {

            Uri selectedImage = data.getData();
            Log.d(TAG, data + " onActivityResult: " + data.getDataString());
            try {
                Log.d(TAG, "onActivityResult: " + selectedImage);
                bitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                bitmap2 = getResizedBitmap(bitmap2);

                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                Cursor cur = managedQuery(selectedImage, orientationColumn, null, null, null);
                int orientation = -1;

                // Same three guards as slot 1 before the orientation is read.
                if (cur != null && cur.moveToFirst() && cur.getColumnIndex(orientationColumn[0]) != -1) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }

                Log.d(TAG, selectedImage + " onActivityResult: orientation " + orientation);
                if (orientation != -1 && orientation != 0)
                    bitmap2 = rotateBitmap(bitmap2, orientation);
                imageView2.setImageBitmap(bitmap2);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Slot 2 camera result, decoded from the shared uri and resized without rotation.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST2) {
            try {
                Log.d(TAG, data + " onActivityResult: CAMERA_REQUEST1 " + uri);
                bitmap2 = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                imageView2.setImageBitmap(bitmap2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Slot 3 gallery result, handled like slot 1 but writing bitmap3 and imageView3.
        if (data != null && requestCode == 103) {

            Uri selectedImage = data.getData();
            Log.d(TAG, data + " onActivityResult: " + data.getDataString());
            try {
                Log.d(TAG, "onActivityResult: " + selectedImage);
                bitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                bitmap3 = getResizedBitmap(bitmap3);

                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                Cursor cur = managedQuery(selectedImage, orientationColumn, null, null, null);
                int orientation = -1;

                // Same three guards as slot 1 before the orientation is read.
                if (cur != null && cur.moveToFirst() && cur.getColumnIndex(orientationColumn[0]) != -1) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }

                Log.d(TAG, selectedImage + " onActivityResult: orientation " + orientation);
                if (orientation != -1 && orientation != 0)
                    bitmap3 = rotateBitmap(bitmap3, orientation);
                imageView3.setImageBitmap(bitmap3);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Slot 3 camera result, decoded from the shared uri and resized without rotation.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST3) {
            try {
                Log.d(TAG, data + " onActivityResult: CAMERA_REQUEST1 " + uri);
                bitmap3 = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                imageView3.setImageBitmap(bitmap3);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Slot 4 gallery result, handled like slot 1 but writing bitmap4 and imageView4.
        if (data != null && requestCode == 104) {

            Uri selectedImage = data.getData();
            Log.d(TAG, data + " onActivityResult: " + data.getDataString());
            try {
                Log.d(TAG, "onActivityResult: " + selectedImage);
                bitmap4 = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                bitmap4 = getResizedBitmap(bitmap4);

                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                Cursor cur = managedQuery(selectedImage, orientationColumn, null, null, null);
                int orientation = -1;

                // Same three guards as slot 1 before the orientation is read.
                if (cur != null && cur.moveToFirst() && cur.getColumnIndex(orientationColumn[0]) != -1) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }

                Log.d(TAG, selectedImage + " onActivityResult: orientation " + orientation);
                if (orientation != -1 && orientation != 0)
                    bitmap4 = rotateBitmap(bitmap4, orientation);
                imageView4.setImageBitmap(bitmap4);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Slot 4 camera result, decoded from the shared uri and resized without rotation.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST4) {
            try {
                Log.d(TAG, data + " onActivityResult: CAMERA_REQUEST1 " + uri);
                bitmap4 = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                imageView4.setImageBitmap(bitmap4);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Slot 5 gallery result, handled like slot 1 but writing bitmap5 and imageView5.
        if (data != null && requestCode == 105) {

            Uri selectedImage = data.getData();
            Log.d(TAG, data + " onActivityResult: " + data.getDataString());
            try {
                Log.d(TAG, "onActivityResult: " + selectedImage);
                bitmap5 = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                bitmap5 = getResizedBitmap(bitmap5);

                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                Cursor cur = managedQuery(selectedImage, orientationColumn, null, null, null);
                int orientation = -1;

                // Same three guards as slot 1 before the orientation is read.
                if (cur != null && cur.moveToFirst() && cur.getColumnIndex(orientationColumn[0]) != -1) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                }

                Log.d(TAG, selectedImage + " onActivityResult: orientation " + orientation);
                if (orientation != -1 && orientation != 0)
                    bitmap5 = rotateBitmap(bitmap5, orientation);
                imageView5.setImageBitmap(bitmap5);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Slot 5 camera result, decoded from the shared uri and resized without rotation.
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST5) {
            try {
                Log.d(TAG, data + " onActivityResult: CAMERA_REQUEST1 " + uri);
                bitmap5 = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                imageView5.setImageBitmap(bitmap5);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called after all slot handling so the superclass still sees every result, including
        // request codes this method does not handle, such as those started by fragments.
        super.onActivityResult(requestCode, resultCode, data);

    }

}
