/*
 * Shows the splash layout, then after SPLASH_DISPLAY_LENGTH milliseconds starts HomeActivity and
 * finishes itself, so Back from the home screen does not come back to the splash.
 */
package com.evsalin.beauty.photostack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen shown for 2 s before HomeActivity.
 */
public class SplashActivity extends Activity {

    private final int SPLASH_DISPLAY_LENGTH = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A Handler made with no arguments posts to the current thread's looper, so the Runnable
        // runs on the UI thread once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
