/*
 * Shows the screen that follows a VPN disconnect. It has the same country, IP and traffic details
 * as the connect screen, plus the connection time passed in the intent. During onCreate it
 * randomly chooses between the interstitial path and a one-time InterstitialDialog. Then, for
 * users who have not purchased and have a network connection, it loads a Google native ad into a
 * placeholder. The loaded ad is kept in the nativeAd field so that a newer ad or onDestroy can
 * release it. Back navigation, from the key or the toolbar, also asks AdManager to show an ad.
 */
package com.dalsatro.secure.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalsatro.proxymaster.All_ui.All_activitys.MainActivity;
import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;
import com.dalsatro.proxymaster.R;

import app.util.UiUtils;
import app.util.ConnectionUtils;
import app.ads.AdManager;
import app.vpn.core.dialog.InterstitialDialog;
import app.vpn.core.ads.AppPrefs;
import app.vpn.core.ads.DisconnectAdListener;

import java.util.Locale;
import java.util.Random;

public class DisconnectDetailActivity extends AppCompatActivity {

    public ImageView countryImage;
    public TextView countryName, ipText, timeText, downloadText, uploadText;
    public LinearLayout dataLayout;
    public Toolbar toolbar;

    public Dialog adDialog;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout adPlaceholder, bigAdLayout;
    public Space spacer;
    public UnifiedNativeAd nativeAd;



    /**
     * super runs first, then AdManager.showAd is asked to show an ad with this activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        AdManager.showAd(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect_detail);


        FirebaseAnalytics.getInstance(this).logEvent("vpn_disconectedact", new Bundle());

        // Light status bar with a white background on Marshmallow and above
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }



        // The dialog gets the ads_dialog_layout content and a transparent window, so only the
        // layout's own shape shows. setCancelable(false) keeps back presses and outside taps from
        // closing it.
        adDialog = new Dialog(DisconnectDetailActivity.this);
        adDialog.setContentView(R.layout.ads_dialog_layout);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.setCancelable(false);

        // The value is 0 or 1 with even odds. Only 1 can lead to the InterstitialDialog.
        int rn_ad_status = new Random().nextInt(2);
        if(rn_ad_status==1){
            // A stored "firsttime" value of 1 sends this branch straight to the interstitial. A
            // missing value reads as 0 and allows the dialog path.
            int i = PreferenceManager.getDefaultSharedPreferences(this).getInt("firsttime", 0);
            if(i==1){
                showInterstitial();
            }else {
                // The dialog is shown at most once per app run
                if (!SplashActivity.adDialogShown) {
                    SplashActivity.adDialogShown = true;
                    new InterstitialDialog(DisconnectDetailActivity.this).show();
                } else {
                    showInterstitial();
                }
            }
        }else{
            showInterstitial();
        }

        Intent intent = getIntent();
        String countryname = intent.getStringExtra("countryname");
        String ipaddress = intent.getStringExtra("ipaddress");
        // con_time arrives as ready-made text and is shown unchanged in timeText.
        String contime = intent.getStringExtra("con_time");
        int image = intent.getIntExtra("drawable",0);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The navigation icon reuses onBackPressed, so it gets the same ad call as the back key.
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

        // The traffic row is hidden when UiUtils.hasTraffic reports false, while its texts are
        // still filled below.
        if(!UiUtils.hasTraffic(this)){
            dataLayout.setVisibility(View.GONE);
        }

        // The country code becomes a display name in the default locale, e.g. "FR" gives "France"
        // in English. A null extra leaves the layout text.
        if(countryname!=null){
            countryName.setText(new Locale("",countryname).getDisplayCountry());
        }

        ipText.setText(ipaddress);

        timeText.setText(contime);

        countryImage.setImageResource(image);
        downloadText.setText(getString(R.string.label_down)+ConnectionUtils.formatBytes(this, AppPrefs.downloadBytes, true));
        uploadText.setText(getString(R.string.label_up)+ConnectionUtils.formatBytes(this,AppPrefs.uploadBytes,true));

        bigAdLayout = findViewById(R.id.lytTempBig);
        spacer = findViewById(R.id.space);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // The spacer height is a fifth of the screen height using integer division, e.g. a
        // screenHeight of 1920 gives 384.
        ViewGroup.LayoutParams spacerParams = spacer.getLayoutParams();
        spacerParams.height = (SplashActivity.screenHeight)/5;
        spacerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(spacerParams);

        // Purchasers never see the large ad area. Others see it only when ConnectivityManager
        // reports an active, connected network at creation time.
        if (MainActivity.isPurchased) {
            bigAdLayout.setVisibility(View.GONE);
        }else {
            ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if (isConnected){

                bigAdLayout.setVisibility(View.VISIBLE);
                AdLoader adLoader = new AdLoader.Builder(
                        DisconnectDetailActivity.this, SplashActivity.nativeAdId).forUnifiedNativeAd(unifiedNativeAd -> {
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    if (adPlaceholder.getVisibility() == View.GONE)
                        adPlaceholder.setVisibility(View.VISIBLE);

                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ads_native_google, null);
                    populateNativeAd(unifiedNativeAd, adView);
                    adPlaceholder.removeAllViews();
                    adPlaceholder.addView(adView);

                }).withAdListener(new DisconnectAdListener(DisconnectDetailActivity.this)).build();
                adLoader.loadAd(new AdRequest.Builder().build());

            }else {
                bigAdLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroy() {
        // The last loaded native ad is released with the screen.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Purchasers skip the call entirely. For everyone else, AdManager.showAd is asked to show an
     * ad with this activity.
     */
    public void showInterstitial(){

        if (!MainActivity.isPurchased) {
            AdManager.interstitialAd.isLoaded();
            AdManager.showAd(this);
        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView, sizes the media view to a fifth of
     * the screen height, and fills the views from the ad. The ad itself is attached last with
     * setNativeAd.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaview = adView.findViewById(R.id.ad_media);

        ViewGroup.LayoutParams params = mediaview.getLayoutParams();
        params.height = (SplashActivity.screenHeight)/5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaview.setLayoutParams(params);

        adView.setMediaView(mediaview);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A missing icon is set to GONE so it takes no space. A missing body or call-to-action
        // below is set to INVISIBLE instead, so it keeps its place in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // setNativeAd comes after all assets are filled, so the view it registers already shows
        // the final content.
        adView.setNativeAd(nativeAd);
    }
}
