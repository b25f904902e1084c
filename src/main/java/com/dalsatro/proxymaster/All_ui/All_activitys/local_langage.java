/*
 * Screen that shows the looked-up IP, country flag, city, country, region and coordinates, plus a
 * map centered on those coordinates. loadLocalInfo queues an IpLookupTask on TaskRunner.executor,
 * and its callback fills the views and reloads the WebView; the refresh button can rerun it.
 * onCreate also creates the shared AdRepository and ContextSingleton on first use. Unless
 * MainActivity.isPurchased is set, it loads a native ad into the placeholder when a network is
 * connected, and it calls AdManager.showAd on create and on back. onDestroy unregisters the ad
 * listener, destroys the held native ad and drops one entry from NativeAdCache.
 */
package com.dalsatro.proxymaster.All_ui.All_activitys;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;
import com.dalsatro.proxymaster.R;
import com.dalsatro.proxymaster.dao.Local_data;

import app.core.base.NativeAdCache;
import app.core.base.data.AdRepository;
import app.ipcheck.ContextSingleton;
import app.ipcheck.IpLookupTask;
import app.core.base.events.AdEvents;
import app.core.base.listener.AdEventListener;
import app.core.base.listener.LocalInfoCallback;
import app.ui.handlers.LocalsClearAdStateListener;
import app.ui.handlers.LocalsClearAdCacheListener;
import app.ui.handlers.LocalsAdListener;
import app.ui.handlers.LocalsRefreshListener;
import app.ui.handlers.LocalsCloseListener;
import app.ui.handlers.LocalsAdAllowedTouchListener;
import app.ui.handlers.LocalsAdEnabledTouchListener;
import app.ui.imaging.RoundedBorderTransformation;
import app.core.base.util.TaskRunner;
import app.ads.AdManager;
import app.vpn.core.ads.AppPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class local_langage extends BaseActivity {

    public ImageView refreshButton, flagImage;
    public TextView ipText, cityText, countryText, regionText, latitudeText, longitudeText;
    public WebView mapWebView;

    /**
     * The shared ContextSingleton. Its context is used to create TaskRunner, and it is passed to
     * each IpLookupTask.
     */
    public ContextSingleton repository;
    /**
     * Holds only the newest loaded ad; the previous one is destroyed on replacement, and the last
     * one in onDestroy.
     */
    public UnifiedNativeAd nativeAd;
    public FrameLayout adPlaceholder;
    public Dialog loadingDialog;

    /**
     * The single %s receives "latitude,longitude"; for example, 12.5 and 77.6 produce
     * center=12.5,77.6 at zoom 12.
     */
    public String mapUrlTemplate = "https://www.google.com/maps/@?api=1&map_action=map&center=%s&zoom=12";


    public LinearLayout backLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_acts);

        // Registered on every create and unregistered in onDestroy, so each instance leaves no
        // listener behind.
        AdEvents.register(adListener);

        // Create the shared ad repository once
        AdRepository.Companion adCompanion = AdRepository.Companion;
        // Double-checked creation. The unlocked check skips locking once the instance exists, and
        // the second check under the companion lock makes two callers that both saw null create
        // only one instance.
        if (AdRepository.instance == null) {
            synchronized (adCompanion) {
                if (AdRepository.instance == null) {
                    AdRepository.instance = new AdRepository(this, null);
                }
            }
        }

        // Create the shared local info repository once
        ContextSingleton.Companion repositoryCompanion = ContextSingleton.Companion;
        // The instance is read into a local variable, so the value checked is the same one
        // assigned to repository.
        ContextSingleton singleton = ContextSingleton.instance;
        if (singleton == null) {
            synchronized (repositoryCompanion) {
                singleton = ContextSingleton.instance;
                if (singleton == null) {
                    singleton = new ContextSingleton(this, null);
                    ContextSingleton.instance = singleton;
                }
            }
        }
        repository = singleton;
        backLayout = findViewById(R.id.ll_back);

        refreshButton = findViewById(R.id.refresh_act);
        ipText = findViewById(R.id.ip_address);
        flagImage = findViewById(R.id.flag_image);
        cityText = findViewById(R.id.city_txt);
        countryText = findViewById(R.id.tv_country);
        regionText = findViewById(R.id.tv_region);
        latitudeText = findViewById(R.id.tv_latitude);
        longitudeText = findViewById(R.id.tv_longitude);

        LinearLayout mapLayout = findViewById(R.id.map_lin);

        // The WebView is built in code and added to map_lin at full size. JavaScript is enabled
        // for the map page that loadLocalInfo loads.
        mapWebView = new WebView(this);

        mapWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = mapWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        mapLayout.addView(mapWebView);

        // Set touch events to avoid ScrollView issues with WebView
        mapLayout.setOnClickListener(LocalsClearAdStateListener.instance);
        mapLayout.setOnTouchListener(LocalsAdAllowedTouchListener.instance);
        mapWebView.setOnClickListener(LocalsClearAdCacheListener.instance);
        mapWebView.setOnTouchListener(LocalsAdEnabledTouchListener.instance);

        // Both listeners hold this activity, so refresh and close act on this instance.
        refreshButton.setOnClickListener(new LocalsRefreshListener(this));
        backLayout.setOnClickListener(new LocalsCloseListener(this));

        // Only queues the lookup; the views are filled later, when the callback runs.
        loadLocalInfo();


        // Writes ad_can_show into vpn_settings on each create. locationScreenActive is cleared
        // again only in onBackPressed within this class.
        MMKV.mmkvWithID("vpn_settings").encode("ad_can_show", true);
        AppPrefs.locationScreenActive = true;

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(local_langage.this);
        Bundle params = new Bundle();
        analytics.logEvent("vpn_locationact", params);

        adContainer = findViewById(R.id.lytTempBig);

        space = findViewById(R.id.space);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // Retrieve or dynamically set the height for the space
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        // Integer division: with a height of 2400 px the space gets 480 px. It is 0 if the splash
        // has not set screenHeight.
        layoutParams.height = SplashActivity.screenHeight /5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // Set width to match parent

        space.setLayoutParams(layoutParams);


        if (!MainActivity.isPurchased) {
            // A null active network is treated as offline, which hides the ad container and makes
            // no request.
            NetworkInfo activeNetwork = ((ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                adContainer.setVisibility(View.VISIBLE);

                // One native ad request per create, using the nativeAdId value current at this
                // moment.
                AdLoader adLoader = new AdLoader.Builder(local_langage.this, SplashActivity.nativeAdId)
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                                // Destroying the previous ad before replacing it keeps only one
                                // live native ad on this screen.
                                if (nativeAd != null) {
                                    nativeAd.destroy();
                                }
                                nativeAd = ad;


                                // Make sure the ad container is visible
                                if (adPlaceholder.getVisibility() == View.GONE) {
                                    adPlaceholder.setVisibility(View.VISIBLE);
                                }

                                // Inflate the UnifiedNativeAdView and bind data
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                        .inflate(R.layout.ads_native_google, null);
                                populateNativeAd(ad, adView);

                                // Attach the ad view to the placeholder
                                adPlaceholder.removeAllViews(); // Clear any previous ads
                                adPlaceholder.addView(adView);  // Add the new ad view

                            }


                        })
                        .withAdListener(new LocalsAdListener(local_langage.this))

                        .build();

                // An empty AdRequest; loaded ads arrive in the callback above, and other ad events
                // go to LocalsAdListener.
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                adContainer.setVisibility(View.GONE);
            }

        } else {
            // Hide ad container immediately if the user has purchased a subscription
            adContainer.setVisibility(View.GONE);
        }


        loadingDialog = new Dialog(this);

        loadingDialog.setContentView(R.layout.ads_dialog_layout);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);  // Set to false to prevent dismissing by tapping outside


        // Show the ad only if user has not purchased a subscription
        if (!MainActivity.isPurchased)

            AdManager.showAd(this);
    }

    public FrameLayout adContainer;
    public Space space;
    public NativeAdLayout nativeAdContainer;


    public AdEventListener adListener = new AdEventListener() {
        @Override
        public void onAdEvent(AdEventListener.Status adState, AdRepository.AdType adType, AdRepository.AdInfo adContext) {
            if (adState == AdEventListener.Status.LOADED) {
                if (adType == AdRepository.AdType.LOCALAD) {
                }
            }


        }
    };

    /**
     * Registers the icon, headline, body, media and call-to-action views, fills them from the ad,
     * then calls setNativeAd last, after the asset views are registered. A missing icon is GONE
     * and frees its space, while a missing body or call to action is INVISIBLE and keeps it. The
     * headline is always set.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        // Get the MediaView from the ad view
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Retrieve or dynamically set the height for MediaView
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Same one-fifth-of-screen height as the space in onCreate, for example 480 px on a 2400
        // px display.
        layoutParams.height = SplashActivity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // Set width to match parent

        mediaView.setLayoutParams(layoutParams);

        // Set the MediaView as the media content of the ad view
        adView.setMediaView(mediaView);


        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // Populate the views with the ad content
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

        // Set the nativeAd object into the ad view
        adView.setNativeAd(nativeAd);
    }


    /**
     * Each call queues another lookup, and the views show whichever callback runs last.
     */
    public void refreshMap(View view) {
        loadLocalInfo();
    }

    public void closeScreen(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It runs AdHelper.handleBackPress, clears locationScreenActive,
        // then requests an ad.
        AdHelper.handleBackPress();
        AppPrefs.locationScreenActive = false;
        AdManager.showAd(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AdEvents.unregister(adListener);
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        // Consumes the first cached ad stored under the id from ad_config_local. An emptied list
        // is removed, so the key disappears instead of mapping to an empty list. Nothing is
        // consumed when the id has no list.
        HashMap <String, ArrayList<UnifiedNativeAd>> existingPool = NativeAdCache.pool;
        // The key may be null or absent, and HashMap.get then returns null, so nothing is removed.
        // Example: with id1 mapped to [a, b], one destroy leaves [b], and the next removes id1.
        String key = MMKV.mmkvWithID("ad_config_local").decodeString("ad_id");
        ArrayList<UnifiedNativeAd> existingList = existingPool.get(key);
        if ((existingPool).size() != 0 && existingList != null && existingList.size() != 0) {
            existingList.remove(0);
            if (existingList.isEmpty()) {
                existingPool.remove(key);
            }
        }

    }

    /**
     * Builds the callback, makes sure TaskRunner exists, then hands the lookup to the shared
     * executor; it returns before any view is updated.
     */
    public final void loadLocalInfo() {
        LocalInfoCallback callback = new LocalInfoCallback() {
            @Override
            public void onLocalInfo(Local_data LocalInfo) {

                // A null IP makes the text INVISIBLE, so the layout keeps its space.
                if (LocalInfo.getLocalInfoFromMain().getIp() != null) {

                    ipText.setText(LocalInfo.getLocalInfoFromMain().getIp());

                    ipText.setVisibility(View.VISIBLE);
                } else {
                    ipText.setVisibility(View.INVISIBLE);
                }
                if (LocalInfo.getLocalInfoFromMain().getCountry_code() != null) {

                    String imageUrl = LocalInfo.getLocalInfoFromMain().getCountry_code().toLowerCase();
                    local_langage activity = local_langage.this;  // Explicitly reference the outer class

                    // The tag holds the last requested flag, so the same code does not load the
                    // image again on a refresh.
                    if (imageUrl != null && (flagImage.getTag() == null || !((String) flagImage.getTag()).equals(imageUrl))) {
                        flagImage.setTag(imageUrl);

                        // Text containing "http" is treated as a remote image and loaded by Glide,
                        // with the app logo shown on error.
                        if (imageUrl.contains("http")) {
                            Glide.with(activity)
                                    .load(imageUrl)
                                    .error(R.drawable.ic_logo_app)
                                    .transform(new RoundedBorderTransformation(activity, 8, 0, 1, getResources().getColor(R.color.gnt_gray), 15))

                                    .into(flagImage);

                        } else {
                            // If the asset is missing, the IOException is printed and bitmap stays
                            // null, so the image is left unchanged. The tag is already set, so
                            // later lookups with the same code do not retry.
                            Bitmap bitmap = null;

                            try {
                                InputStream is = activity.getAssets().open("flags/" + imageUrl + "@3x.png");
                                bitmap = BitmapFactory.decodeStream(is);
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (bitmap != null) {

                                Glide.with(activity)
                                        .load(bitmap)
                                        .error(R.drawable.ic_logo_app)
                                        .transform(new RoundedBorderTransformation(activity, 8, 0, 1, getResources().getColor(R.color.gnt_gray), 15))

                                        .into(flagImage);

                            }
                        }
                    }

                    // Shown whenever a country code exists, even if no new image was loaded, so
                    // the previous image stays visible.
                    flagImage.setVisibility(View.VISIBLE);

                } else {
                    flagImage.setVisibility(View.INVISIBLE);
                }

                cityText.setText(LocalInfo.getLocalInfoFromMain().getCity());
                countryText.setText(LocalInfo.getLocalInfoFromMain().getCountry());
                regionText.setText(LocalInfo.getLocalInfoFromMain().getRegion());
                latitudeText.setText(LocalInfo.getLocalInfoFromMain().getLatitude());
                longitudeText.setText(LocalInfo.getLocalInfoFromMain().getLongitude());


                // Update WebView with new coordinates
                if (mapWebView != null) {
                    // Builds the center from the latitude and longitude text; "12.5" and "77.6"
                    // give center=12.5,77.6.
                    String mapUrl = String.format(mapUrlTemplate, LocalInfo.getLocalInfoFromMain().getLatitude() + "," + LocalInfo.getLocalInfoFromMain().getLongitude());
                    mapWebView.loadUrl(mapUrl);
                }
            }
        };

        // Run the lookup on the shared background executor
        Context context = repository.context;
        // TaskRunner.instance is created on first use from the repository's context, before
        // TaskRunner.executor is used.
        if (TaskRunner.instance == null) {
            TaskRunner.instance = new TaskRunner(context);
        }
        TaskRunner.executor.execute(new IpLookupTask(repository, callback));
    }

    public static void clearAdState() {}

    public static boolean isAdAllowed() {
        return true;
    }

    public static void clearAdCache() {}

    public static boolean isAdEnabled() {
        return true;
    }
}
