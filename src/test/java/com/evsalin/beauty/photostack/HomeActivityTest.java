/*
 * Checks that the home screen requests WRITE_EXTERNAL_STORAGE with request code 112 only while the
 * permission is missing. Also checks that the action bar's home item opens the navigation drawer,
 * and that the drawer's privacy item closes it and opens the policy screen. The drawer's state is
 * read only after frames have been drawn, since it changes as the drawer slides.
 */
package com.evsalin.beauty.photostack;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static com.evsalin.beauty.photostack.Screens.next;
import static com.evsalin.beauty.photostack.Screens.waitMillis;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Test
    public void homeAsksForStorageOnlyWhileItIsMissing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request carries code 112 and asks for exactly one permission.
        assertEquals(112, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // The grant applies to the whole application, so a second HomeActivity sees it and
        // requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity granted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void drawerOpensFromTheActionBarAndItsItemShowsThePolicy() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The ads' fallback runs on the stand-ins and opens nothing.
        waitMillis(1000);
        assertNull(shadowOf(home).getNextStartedActivity());
        // isShown is true only when the button and all its ancestors are visible.
        assertTrue(home.findViewById(R.id.button_Vertical).isShown());

        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The action bar's home item goes through onOptionsItemSelected, where the drawer toggle
        // opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home);
        drawFrames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // A single click on nav_privacy has to both close the drawer and start the policy screen.
        home.findViewById(R.id.nav_privacy).performClick();
        drawFrames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        next(home, WebViewActivityPhotoStack.class);
    }

    /** Robolectric draws no frames by itself, and the drawer slides as it is drawn. */
    private static void drawFrames(HomeActivity home) {
        // 320x470 matches Robolectric's default screen size in pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Thirty frames of 16 ms give about 480 ms of animation, and the open and close checks
        // here need the slide to have finished within that.
        for (int frame = 0; frame < 30; frame++) {
            waitMillis(16);
            home.getWindow().getDecorView().draw(canvas);
        }
        // Anything still posted after the last frame runs before the drawer's state is checked.
        waitMillis(0);
    }
}
