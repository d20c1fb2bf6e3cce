package com.evsalin.beauty.photostack.Navigationdrawer;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.evsalin.beauty.photostack.R;
import com.evsalin.beauty.photostack.WebViewActivityPhotoStack;

/**
 * Base of the home screen: joins the layout's navigation drawer to the action bar. The drawer's
 * one item opens the privacy policy.
 */
public class NavDrawerMainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    /**
     * Call after setContentView with a layout that holds drawer_layout and nav_privacy.
     */
    public void navDrawerOnCreate() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        findViewById(R.id.nav_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                Intent intent = new Intent(NavDrawerMainActivity.this, WebViewActivityPhotoStack.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens and closes the drawer.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
