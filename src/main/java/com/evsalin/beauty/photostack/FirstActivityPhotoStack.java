/*
 * Shows a one-time start screen whose two buttons lead to WebViewActivityPhotoStack or
 * SplashActivity; a SharedPreferences flag makes every later launch forward straight to
 * SplashActivity.
 */
package com.evsalin.beauty.photostack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FirstActivityPhotoStack extends Activity {

    Button Accept_btn;
    Button Start_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_photostack);

        Accept_btn = (Button) findViewById(R.id.accept_priv_btn);
        Accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button finishes this screen after starting the next one, so going back does
                // not return here.
                Intent i = new Intent(getApplicationContext(),WebViewActivityPhotoStack.class);
                startActivity(i);
                finish();

            }
        });


        Start_btn = (Button) findViewById(R.id.button_continuetoapp);
        Start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),SplashActivity.class);
                startActivity(i);
                finish();



            }});


        // Skip this screen once it has been shown
        SharedPreferences pref = getSharedPreferences("ActivityPREF",Context.MODE_PRIVATE);
        // The flag is written on the first display, before either button is pressed, and commit()
        // stores it synchronously, so leaving the app without choosing still skips this screen
        // next time.
        if(pref.getBoolean("activity_executed",false)){
            Intent intent = new Intent(this,SplashActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            SharedPreferences.Editor ed = pref.edit();
            ed.putBoolean("activity_executed",true);
            ed.commit();
        }


    }
}
