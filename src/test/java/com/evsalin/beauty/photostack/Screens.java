package com.evsalin.beauty.photostack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers that go from screen to screen along the app's own intents. */
final class Screens {

    private Screens() {
    }

    /** Opens the screen that the given one started last, after checking that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        waitMillis(0);
        return activity;
    }

    static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Fills a slot of a selection screen: the photo button, then the dialog's gallery or camera. */
    static void fillSlot(Activity select, int photoButton, boolean camera, int color) throws IOException {
        select.findViewById(photoButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(camera ? R.id.button_camera : R.id.button_gallery).performClick();
        Intent request = shadowOf(select).getNextStartedActivity();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, request.getAction());
        Intent result = camera
                ? new Intent().putExtra("data", solid(color))
                : new Intent().setData(Uri.fromFile(jpeg(new File(select.getCacheDir(), color + ".jpg"), color)));
        shadowOf(select).receiveResult(request, Activity.RESULT_OK, result);
    }

    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File jpeg(File file, int color) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(color).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static File photoStackFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PhotoStack");
    }

    /** Whether a pixel is close to the colour; JPEG shifts colours a little. */
    static boolean near(int color, int pixel) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40
                && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }
}
