/*
 * Drives the collage flows under Robolectric with native graphics. Solid-colour pictures are
 * filled into the five-slot vertical or three-slot horizontal selection screen, and the collage is
 * built and saved. The JPEG in PhotoStack is then checked by sampling the centre of each picture's
 * band. Other tests check that OK refuses until every slot is filled, that a failed save says so
 * and stays put, that large picks are halved, and that touch gestures move, scale and turn a
 * picture in the saved capture.
 */
package com.evsalin.beauty.photostack;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.evsalin.beauty.photostack.Screens.fillSlot;
import static com.evsalin.beauty.photostack.Screens.near;
import static com.evsalin.beauty.photostack.Screens.next;
import static com.evsalin.beauty.photostack.Screens.solid;
import static com.evsalin.beauty.photostack.Screens.waitMillis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Screens.RealMediaStore.class)
public class CollageTest {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
    private static final int[] PHOTO_BUTTONS = {R.id.button_photo1, R.id.button_photo2, R.id.button_photo3,
            R.id.button_photo4, R.id.button_photo5};
    private static final int[] SLOT_VIEWS = {R.id.iv_Photo1, R.id.iv_Photo2, R.id.iv_Photo3, R.id.iv_Photo4,
            R.id.iv_Photo5};

    private HomeActivity home;

    @Before
    public void openHome() {
        // The selection screens keep their picks in static fields, which outlive one test.
        SelcetVerticalPicActivity.bitmap1 = SelcetVerticalPicActivity.bitmap2 = SelcetVerticalPicActivity.bitmap3 =
                SelcetVerticalPicActivity.bitmap4 = SelcetVerticalPicActivity.bitmap5 = null;
        SelectHorizontalPicActivity.bitmap1 = SelectHorizontalPicActivity.bitmap2 =
                SelectHorizontalPicActivity.bitmap3 = null;
        Screens.forgetFileProviderRoots();
        Robolectric.setupContentProvider(Screens.Picker.class, Screens.Picker.AUTHORITY);
        // Storage permission is granted up front, because HomeActivityTest shows that HomeActivity
        // requests it at launch while it is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void verticalCollageIsSavedAndOpensInTheGallery() throws Exception {
        home.findViewById(R.id.button_Vertical).performClick();
        SelcetVerticalPicActivity select = next(home, SelcetVerticalPicActivity.class);
        // Each slot gets its own colour from COLORS, so picture i can later be found in the saved
        // image by its colour.
        for (int slot = 0; slot < 5; slot++) {
            fillSlot(select, PHOTO_BUTTONS[slot], true, COLORS[slot]);
        }
        // The slot holds the whole photo, halved to fit 1080 px, not a thumbnail.
        assertEquals(800, SelcetVerticalPicActivity.bitmap1.getWidth());
        select.findViewById(R.id.ok).performClick();

        VerticalPicsActivity collage = next(select, VerticalPicsActivity.class);
        // The vertical save goes through LoadingAdPage1, which has to have finished after 2000 ms
        // of waiting before the captured screen is reached.
        shadowOf(collage).clickMenuItem(R.id.save);
        LoadingAdPage1 loading = next(collage, LoadingAdPage1.class);
        waitMillis(2000);
        assertTrue(loading.isFinishing());

        Bitmap jpeg = saveAndOpenGallery(next(loading, CapturedVerticalPicActivity.class));
        for (int i = 0; i < 5; i++) {
            // Five equal bands are stacked from top to bottom, so band i has its centre at
            // (2i+1)/10 of the height. For example, i = 2 samples 5/10, the middle.
            assertTrue("picture " + i, near(COLORS[i], jpeg.getPixel(jpeg.getWidth() / 2, (2 * i + 1) * jpeg.getHeight() / 10)));
        }
    }

    @Test
    public void horizontalCollageIsSavedAndOpensInTheGallery() throws Exception {
        home.findViewById(R.id.button_Horizontal).performClick();
        // On the horizontal path the loading page comes before selection rather than after the
        // collage.
        LoadingAdPage2 loading = next(home, LoadingAdPage2.class);
        waitMillis(2000);
        SelectHorizontalPicActivity select = next(loading, SelectHorizontalPicActivity.class);
        for (int slot = 0; slot < 3; slot++) {
            fillSlot(select, PHOTO_BUTTONS[slot], true, COLORS[slot]);
        }
        select.findViewById(R.id.ok).performClick();

        HorizontalPicsActivity collage = next(select, HorizontalPicsActivity.class);
        shadowOf(collage).clickMenuItem(R.id.save);

        Bitmap jpeg = saveAndOpenGallery(next(collage, CapturedHorPicActivity.class));
        for (int i = 0; i < 3; i++) {
            // Three side-by-side columns put column i's centre at x = (2i+1)/6 of the width. For
            // example, i = 0 samples 1/6 and i = 2 samples 5/6.
            assertTrue("picture " + i, near(COLORS[i], jpeg.getPixel((2 * i + 1) * jpeg.getWidth() / 6, jpeg.getHeight() / 2)));
        }
    }

    /** Save on a captured screen: one JPEG in PhotoStack, and the gallery opens on it. */
    private Bitmap saveAndOpenGallery(Activity captured) {
        shadowOf(captured).clickMenuItem(R.id.save);
        waitMillis(500);
        ViewPagerGalleryActivity gallery = next(captured, ViewPagerGalleryActivity.class);
        // listFiles returns null if PhotoStack is not a directory, and then the length check
        // throws instead of failing.
        File[] saved = Screens.photoStackFolder().listFiles();
        assertEquals(1, saved.length);
        // The name must be PhotoStack followed only by digits, as in PhotoStack1234.jpg.
        assertTrue(saved[0].getName().matches("PhotoStack\\d+\\.jpg"));
        // The default of -1 makes a missing position extra throw an index error instead of
        // matching some entry.
        int position = gallery.getIntent().getIntExtra("position", -1);
        assertEquals(saved[0].getPath(), ViewPagerGalleryActivity.imagesArray[position]);
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStaysOnTheScreen() throws Exception {
        // A file where the PhotoStack folder should be: no JPEG can be opened in it.
        Screens.photoStackFolder().getParentFile().mkdirs();
        // createNewFile returns false if anything is already there, so this also proves that the
        // path starts out empty.
        assertTrue(Screens.photoStackFolder().createNewFile());
        // Both captured screens need a bitmap to save, so one is set before they are built
        // directly, without selection.
        VerticalPicsActivity.bitmap_save = HorizontalPicsActivity.bitmap_save = solid(COLORS[0]);
        for (Class<? extends Activity> screen : Arrays.asList(CapturedVerticalPicActivity.class, CapturedHorPicActivity.class)) {
            Activity captured = Robolectric.buildActivity(screen).setup().get();
            shadowOf(captured).clickMenuItem(R.id.save);
            waitMillis(500);
            // The two screens are checked in turn, and the latest toast is read right after each
            // save, so each check sees its own screen's message.
            assertEquals(captured.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(captured).getNextStartedActivity());
            assertFalse(captured.isFinishing());
        }
    }

    @Test
    public void okNeedsAGalleryPickOrCameraShotInEverySlot() throws Exception {
        // Both selection screens are built directly, without the home and loading screens.
        pickEverySlotFromGallery(Robolectric.buildActivity(SelcetVerticalPicActivity.class).setup().get(), 5,
                VerticalPicsActivity.class);
        pickEverySlotFromGallery(Robolectric.buildActivity(SelectHorizontalPicActivity.class).setup().get(), 3,
                HorizontalPicsActivity.class);
    }

    private void pickEverySlotFromGallery(Activity select, int slots, Class<?> collage) throws Exception {
        for (int slot = 0; slot < slots; slot++) {
            // OK is tried before each slot is filled, so it has to refuse with image_text for
            // every count from zero up to slots minus one filled.
            select.findViewById(R.id.ok).performClick();
            assertEquals(select.getString(R.string.image_text), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(select).getNextStartedActivity());
            // The end-to-end tests pass true here and this one passes false, so both ways of
            // filling a slot are covered.
            fillSlot(select, PHOTO_BUTTONS[slot], false, COLORS[slot]);
            assertNotNull(((ImageView) select.findViewById(SLOT_VIEWS[slot])).getDrawable());
        }
        select.findViewById(R.id.ok).performClick();
        // Only after the last slot does OK start the collage screen, which is matched by class
        // name.
        assertEquals(collage.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void largePicksAreHalvedUntilBothSidesFit() {
        // 4000x3000 is halved twice: 2000x1500 is still wider than 1080, while 1000x750 fits on
        // both sides.
        Bitmap large = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        for (Bitmap resized : new Bitmap[]{SelcetVerticalPicActivity.getResizedBitmap(large),
                SelectHorizontalPicActivity.getResizedBitmap(large)}) {
            assertEquals(1000, resized.getWidth());
            assertEquals(750, resized.getHeight());
        }
        // A picture of 1080 on both sides already fits, so the limit is inclusive and the picture
        // is not halved.
        Bitmap fitting = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        assertEquals(1080, SelcetVerticalPicActivity.getResizedBitmap(fitting).getWidth());
    }

    @Test
    public void saveCapturesThePicturesAsArranged() {
        // The collage screen is built straight from these static picks, which skips the selection
        // screen.
        SelcetVerticalPicActivity.bitmap1 = solid(COLORS[0]);
        SelcetVerticalPicActivity.bitmap2 = solid(COLORS[1]);
        SelcetVerticalPicActivity.bitmap3 = solid(COLORS[2]);
        SelcetVerticalPicActivity.bitmap4 = solid(COLORS[3]);
        SelcetVerticalPicActivity.bitmap5 = solid(COLORS[4]);
        VerticalPicsActivity collage = Robolectric.buildActivity(VerticalPicsActivity.class).setup().get();
        // Pending posted work runs first, so the height read below comes from after layout.
        waitMillis(0);
        View last = collage.findViewById(R.id.imageview5);
        // band is one picture's height, and the five pictures stack as equal bands.
        int band = last.getHeight();

        // One finger drags the last picture up over the fourth.
        touch(last, MotionEvent.ACTION_DOWN, 10, 10);
        // MultiTouchListener reads the event in parent coordinates and adds the difference, so
        // moving up by band sets translationY to -band.
        touch(last, MotionEvent.ACTION_MOVE, 10, 10 - band);
        touch(last, MotionEvent.ACTION_UP, 10, 10 - band);
        shadowOf(collage).clickMenuItem(R.id.save);
        Bitmap saved = VerticalPicsActivity.bitmap_save;
        // The fifth picture now covers band 3, whose centre is 3.5 bands down, and band 4 is left
        // white. With band = 100 the samples are at y = 350 and y = 450.
        assertTrue(near(COLORS[4], saved.getPixel(saved.getWidth() / 2, band * 7 / 2)));
        assertTrue(near(Color.WHITE, saved.getPixel(saved.getWidth() / 2, band * 9 / 2)));

        // Two fingers twice as far apart and turned a quarter scale and turn it.
        touch(last, MotionEvent.ACTION_DOWN, 100, 20);
        // The second finger goes down 20 px to the right of the first, which gives a start spacing
        // of 20 and an angle of 0 degrees. The index shift marks pointer 1 as the one going down.
        touch(last, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 20, 120, 20);
        // The second finger moves to 40 px below the first. Spacing 40 over 20 doubles the start
        // scale of 1, and atan2(40, 0) is 90 degrees added to rotation 0. The view's translation
        // moves both fingers alike, so it changes neither the spacing nor the angle.
        touch(last, MotionEvent.ACTION_MOVE, 100, 20, 100, 60);
        assertEquals(2f, last.getScaleX(), 0.01f);
        assertEquals(2f, last.getScaleY(), 0.01f);
        assertEquals(90f, last.getRotation(), 0.01f);
        // Scaling and turning leave the translation from the earlier drag as it was.
        assertEquals(-band, last.getTranslationY(), 0.01f);
    }

    /** Sends a touch event with one or two fingers, given as x, y pairs in the view's coordinates. */
    private static void touch(View view, int action, float... xy) {
        // xy holds x, y pairs, and integer division drops an odd trailing value.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so getX(0) and getX(1) in the listener read the
            // fingers in the order given.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The arguments are zero down and event times, no meta or button state, a precision of 1,
        // device 0, no edge flags and flags 0. Dispatching the event sends it through the view's
        // touch listener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
