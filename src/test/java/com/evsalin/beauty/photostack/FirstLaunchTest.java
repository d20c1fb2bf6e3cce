/*
 * Follows the app's first screen. The first launch stores activity_executed in the ActivityPREF
 * preferences and stays open, while a later launch finishes at once and moves on to
 * SplashActivity. The privacy button opens the policy page shipped in assets, and Back from that
 * page leads to the splash. Continue reaches HomeActivity through the two-second splash.
 */
package com.evsalin.beauty.photostack;

import android.content.Context;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static com.evsalin.beauty.photostack.Screens.next;
import static com.evsalin.beauty.photostack.Screens.waitMillis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void firstLaunchIsStoredAndLaterLaunchesGoStraightToTheSplash() {
        // Each Robolectric test starts with empty preferences, so this launch counts as the first.
        FirstActivityPhotoStack first = Robolectric.buildActivity(FirstActivityPhotoStack.class).setup().get();
        assertFalse(first.isFinishing());
        assertTrue(first.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getBoolean("activity_executed", false));

        // The flag stored by the launch above is what sends this second launch straight on.
        FirstActivityPhotoStack later = Robolectric.buildActivity(FirstActivityPhotoStack.class).setup().get();
        assertTrue(later.isFinishing());
        next(later, SplashActivity.class);
    }

    @Test
    public void privacyButtonShowsTheShippedPolicyAndBackGoesOnIntoTheApp() throws Exception {
        FirstActivityPhotoStack first = Robolectric.buildActivity(FirstActivityPhotoStack.class).setup().get();
        first.findViewById(R.id.accept_priv_btn).performClick();
        assertTrue(first.isFinishing());
        WebViewActivityPhotoStack privacy = next(first, WebViewActivityPhotoStack.class);

        String url = shadowOf((WebView) privacy.findViewById(R.id.webview_privacy)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // The shipped page is read from assets too, so the test proves that the real policy exists
        // and not only that its URL was loaded.
        try (InputStream page = privacy.getAssets().open("privacy_policy.html")) {
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("PhotoStack folder"));
        }

        // Back starts the splash rather than returning to the first screen, which has already
        // finished.
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        next(privacy, SplashActivity.class);
    }

    @Test
    public void continueGoesThroughTheSplashToTheHomeScreen() {
        FirstActivityPhotoStack first = Robolectric.buildActivity(FirstActivityPhotoStack.class).setup().get();
        first.findViewById(R.id.button_continuetoapp).performClick();
        assertTrue(first.isFinishing());
        SplashActivity splash = next(first, SplashActivity.class);

        // The splash waits 2000 ms, so it is still open at 1000 ms and has finished and started
        // HomeActivity by 2000 ms.
        waitMillis(1000);
        assertFalse(splash.isFinishing());
        waitMillis(1000);
        assertTrue(splash.isFinishing());
        next(splash, HomeActivity.class);
    }
}
