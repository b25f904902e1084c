/*
 * Shows the screen that follows a successful VPN connection. On creation it shows a toast, logs
 * the vpn_connected_act analytics event, and fills the country name, flag image and IP address
 * from the launching intent's extras. It also shows download and upload totals read from the
 * static AppPrefs counters. AdManager.showAd is called when the screen opens and again after back
 * navigation, and a banner AdView is built in code and added to the ll_banner container.
 */
package com.dalsatro.secure.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.proxymaster.R;

import app.util.UiUtils;
import app.util.ConnectionUtils;
import app.ads.AdManager;
import app.vpn.core.ads.AppPrefs;
import app.vpn.core.ads.ConnectAdListener;

import java.util.Locale;

public class ConnectDetailActivity extends AppCompatActivity {

    public ImageView countryImage;
    public TextView countryName, ipText, timeText, downloadText, uploadText;
    public LinearLayout dataLayout;
    public Toolbar toolbar;

    /**
     * super runs first so normal back handling starts, then AdManager.showAd is asked to show an
     * ad for this activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        AdManager.showAd(ConnectDetailActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_detail);
        // Light status bar with a white background on Marshmallow and above
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        Toast.makeText(this, "Vpn Connect successfully", Toast.LENGTH_SHORT).show();


        FirebaseAnalytics.getInstance(this).logEvent("vpn_connected_act", new Bundle());

        Intent intent = getIntent();
        String countryname = intent.getStringExtra("countryname");
        String ipaddress = intent.getStringExtra("ipaddress");
        // The image extra is a drawable resource id, and it falls back to 0 when the extra is
        // absent.
        int image = intent.getIntExtra("drawable",0);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon goes through onBackPressed, so it triggers the same ad
        // call as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dataLayout = findViewById(R.id.data_dow_upload);
        downloadText = findViewById(R.id.dataDL);
        uploadText = findViewById(R.id.dataUL);
        countryImage = findViewById(R.id.dis_con_image);
        countryName = findViewById(R.id.dis_con_name);
        ipText = findViewById(R.id.dis_con_ip);
        timeText = findViewById(R.id.disconnecttime);

        // The download/upload row is hidden when UiUtils.hasTraffic reports false, but the texts
        // below are still filled.
        if(!UiUtils.hasTraffic(this)){
            dataLayout.setVisibility(View.GONE);
        }

        // A Locale with an empty language and the extra as its country gives that country's
        // display name in the default locale, so "FR" shows as "France" in English. With no extra,
        // the label keeps its layout text.
        if(countryname!=null){
            countryName.setText(new Locale("",countryname).getDisplayCountry());
        }


        ipText.setText(ipaddress);
        countryImage.setImageResource(image);

        // The label string is prepended to the formatted byte count taken from the shared AppPrefs
        // counters.
        downloadText.setText(getString(R.string.label_down)+ ConnectionUtils.formatBytes(this, AppPrefs.downloadBytes,true));
        uploadText.setText(getString(R.string.label_up)+ConnectionUtils.formatBytes(this,AppPrefs.uploadBytes,true));

        AdManager.showAd(ConnectDetailActivity.this);



        LinearLayout ll_banner = findViewById(R.id.ll_banner);
        AdView  mAdView1 = new AdView(this);
        // The unit id is read from the static SplashActivity.bannerAdId, so it must already hold a
        // value when this screen opens.
        mAdView1.setAdUnitId(SplashActivity.bannerAdId);

        ll_banner.addView(mAdView1);
        // The size and unit id are both set before loadAd, and the AdView needs both to request an
        // ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.setAdSize(AdSize.SMART_BANNER);
        mAdView1.loadAd(adRequest);
        mAdView1.setAdListener(new ConnectAdListener(ConnectDetailActivity.this));
    }



}
