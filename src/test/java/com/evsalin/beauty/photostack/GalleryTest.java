/*
 * Covers the saved-images flow. JPEGs of known colours are written into the PhotoStack folder, and
 * then the home screen's saved button, the thumbnail grid and the paging gallery are driven and
 * checked against those files. Each file name carries the index of its colour, which colorOf reads
 * back to know which pixel colour to expect. Gallery actions are confirmed through their dialog,
 * and the tests cover sharing, deleting, setting the wallpaper, a gallery rebuilt without its
 * list, and closing once images run out.
 */
package com.evsalin.beauty.photostack;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static com.evsalin.beauty.photostack.Screens.jpeg;
import static com.evsalin.beauty.photostack.Screens.near;
import static com.evsalin.beauty.photostack.Screens.next;
import static com.evsalin.beauty.photostack.Screens.photoStackFolder;
import static com.evsalin.beauty.photostack.Screens.waitMillis;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    private static final List<Integer> COLORS = Arrays.asList(Color.RED, Color.GREEN, Color.BLUE);

    private HomeActivity home;

    @Before
    public void openHome() {
        // The permission is granted before HomeActivity is built, so the home screen does not stop
        // to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.forgetFileProviderRoots();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Saves images of the given colours in PhotoStack, named after their colour's index. */
    private static void saveImages(int count) throws Exception {
        photoStackFolder().mkdirs();
        for (int i = 0; i < count; i++) {
            // The files are named PhotoStack0.jpg, PhotoStack1.jpg and so on, and COLORS.get
            // throws once count goes past three.
            jpeg(new File(photoStackFolder(), "PhotoStack" + i + ".jpg"), COLORS.get(i));
        }
    }

    private static int colorOf(String path) {
        // The digit sits five characters from the end, just before ".jpg". For
        // .../PhotoStack2.jpg, charAt(length - 5) is '2', which gives BLUE. Only single-digit
        // names work.
        return COLORS.get(path.charAt(path.length() - 5) - '0');
    }

    @Test
    public void savedImagesWithAnEmptyFolderShowNoImages() {
        // With an empty folder, the saved button only shows a toast and opens nothing.
        home.findViewById(R.id.button_saved).performClick();
        assertEquals("No Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void savedImagesShowInTheGridAndATapOpensTheGalleryOnThatImage() throws Exception {
        saveImages(3);
        home.findViewById(R.id.button_saved).performClick();
        GridViewImagesActivity grid = next(home, GridViewImagesActivity.class);
        GridView cells = (GridView) grid.findViewById(R.id.gridview_images);
        assertEquals(3, cells.getChildCount());
        for (int i = 0; i < 3; i++) {
            Bitmap cell = ((BitmapDrawable) ((ImageView) cells.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(cells.getColumnWidth(), cell.getWidth());
            // Cells are matched to imagesArray by position, which need not follow the order of the
            // file names, so the expected colour comes from the path and not from i.
            assertTrue(near(colorOf(ViewPagerGalleryActivity.imagesArray[i]), cell.getPixel(cell.getWidth() / 2, cell.getHeight() / 2)));
        }

        // Tapping the third cell must open the gallery at page 2.
        cells.performItemClick(cells.getChildAt(2), 2, 2);
        ViewPagerGalleryActivity gallery = next(grid, ViewPagerGalleryActivity.class);
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.pager1)).getCurrentItem());
    }

    private ViewPagerGalleryActivity openGallery(int images) throws Exception {
        saveImages(images);
        // saveImages runs first, so the grid built here has a cell to tap.
        GridViewImagesActivity grid = Robolectric.buildActivity(GridViewImagesActivity.class).setup().get();
        GridView cells = (GridView) grid.findViewById(R.id.gridview_images);
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        return next(grid, ViewPagerGalleryActivity.class);
    }

    private static void answerYes(View action) {
        action.performClick();
        // The latest dialog is the one the action has just opened, and its positive button
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the confirmed action then runs before the caller checks the results.
        waitMillis(0);
    }

    @Test
    public void galleryPagesThroughTheImagesAndSharesDeletesAndSetsTheWallpaper() throws Exception {
        ViewPagerGalleryActivity gallery = openGallery(3);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager1);
        View toolbar = gallery.findViewById(R.id.linear_toolbar);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The middle image is the one shared and deleted below. Its path is kept now, because the
        // array can change after the delete.
        String second = ViewPagerGalleryActivity.imagesArray[1];

        View page = pager.getChildAt(1);
        // Each tap on the page flips the toolbar: the first tap hides it and the second shows it
        // again.
        page.performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        page.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        answerYes(gallery.findViewById(R.id.imageView_share));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The saved file itself is shared, not a copy put into the media library.
        try (InputStream stream = gallery.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // Byte-for-byte equality with the file on disk proves that the shared stream is that
            // file.
            assertArrayEquals(Files.readAllBytes(new File(second).toPath()), stream.readAllBytes());
        }

        answerYes(gallery.findViewById(R.id.imageview_delete));
        assertFalse(new File(second).exists());
        // The adapter and the folder both drop to two, so the delete removed both the file and its
        // page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, photoStackFolder().list().length);

        // imagesAL reflects the delete, so the current item names the image now shown, which is
        // the one set as wallpaper.
        String shown = gallery.imagesAL.get(pager.getCurrentItem());
        answerYes(gallery.findViewById(R.id.imageview_setas));
        // The WallpaperManager shadow keeps the bitmap that was set, and it is read back here for
        // the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(near(colorOf(shown), wallpaper.getPixel(10, 10)));
        assertEquals("Wallpaper has been set", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aGalleryRecreatedWithoutItsListReadsTheFolderAndFitsPagesToTheScreen() throws Exception {
        photoStackFolder().mkdirs();
        // 1600x1200 is larger than Robolectric's default screen on its long side, so the page
        // passes only if it has been scaled down.
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(photoStackFolder(), "PhotoStack0.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A new process starts with the list that other screens fill still empty.
        ViewPagerGalleryActivity.imagesArray = null;
        ViewPagerGalleryActivity gallery = Robolectric.buildActivity(ViewPagerGalleryActivity.class,
                new Intent().putExtra("position", 0)).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager1);
        assertEquals(1, pager.getAdapter().getCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
        DisplayMetrics screen = gallery.getResources().getDisplayMetrics();
        // Only the long sides are compared, so a page turned relative to the screen still passes.
        assertTrue(Math.max(page.getWidth(), page.getHeight()) <= Math.max(screen.widthPixels, screen.heightPixels));
    }

    @Test
    public void deletingTheLastImageClosesTheGallery() throws Exception {
        ViewPagerGalleryActivity gallery = openGallery(1);
        // Deleting the only image leaves nothing to page through, and the gallery finishes.
        answerYes(gallery.findViewById(R.id.imageview_delete));
        assertEquals(0, photoStackFolder().list().length);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void gridClosesWhenItsImagesAreGone() throws Exception {
        saveImages(1);
        ActivityController<GridViewImagesActivity> grid = Robolectric.buildActivity(GridViewImagesActivity.class).setup();
        assertFalse(grid.get().isFinishing());
        // The file is deleted while the grid is paused, so the grid has to notice the change on
        // resume.
        grid.pause();
        new File(ViewPagerGalleryActivity.imagesArray[0]).delete();
        grid.resume();
        assertTrue(grid.get().isFinishing());
    }

    @Test
    public void backFromTheGalleryReturnsToTheGrid() throws Exception {
        ViewPagerGalleryActivity gallery = openGallery(2);
        // Back has to start the grid as a new activity that next can find, and finish the gallery.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        next(gallery, GridViewImagesActivity.class);
    }
}
