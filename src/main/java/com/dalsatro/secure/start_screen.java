/*
 * Start screen between the splash and home. The button opens MainActivity, passing on the
 * auto_connect extra this screen received (false when absent), and finishes this screen so Back
 * does not return to it. For users who have not purchased, it then adds a smart banner to the
 * banner row and loads a native ad whose view replaces the placeholder's content.
 */
package com.dalsatro.secure;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.proxymaster.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.StartAdErrorListener;
import app.ads.StartAdListener;

/**
 * The start screen after the splash: its button opens the home screen. Users who have not
 * purchased see a banner and a native ad.
 */
public class start_screen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("auto_connect", getIntent().getBooleanExtra("auto_connect", false));
            startActivity(intent);
            finish();
        });
        // The button listener is set before this check, so purchased users still get a working
        // screen, just without any ad views created.
        if (MainActivity.isPurchased) {
            return;
        }
        AdView banner = new AdView(this);
        banner.setAdUnitId(SplashActivity.startBannerAdId);
        banner.setAdSize(AdSize.SMART_BANNER);
        ((LinearLayout) findViewById(R.id.ll_banner)).addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
        banner.setAdListener(new StartAdListener(this));

        FrameLayout placeholder = findViewById(R.id.fl_adplaceholder);
        // Only the headline is bound, and the layout's other views stay as inflated. Each loaded
        // ad replaces the previous view in the placeholder.
        new AdLoader.Builder(this, SplashActivity.startNativeAdId).forUnifiedNativeAd(ad -> {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.small_native_google_ads_layout, null);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            adView.setNativeAd(ad);
            placeholder.removeAllViews();
            placeholder.addView(adView);
        }).withAdListener(new StartAdErrorListener(this)).build().loadAd(new AdRequest.Builder().build());
    }
}
