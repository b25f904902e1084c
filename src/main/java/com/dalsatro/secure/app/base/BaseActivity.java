package com.dalsatro.secure.app.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. activity is the screen itself, destroyed turns true in onDestroy, and
 * onServiceReady runs once the VPN engine is ready.
 */
public class BaseActivity extends AppCompatActivity {

    public Activity activity = this;
    public boolean destroyed;

    /**
     * Whether the screen reloads on a pull; screens that do override it.
     */
    public boolean allowsRefresh() {
        return false;
    }

    /**
     * Called once the VPN engine is ready, after onCreate has built the views.
     */
    public void onServiceReady() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The engine is set up with the VPN state when the application starts, so it is ready here.
        onServiceReady();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
