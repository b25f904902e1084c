/*
 * Receives each native ad the app list screen loads and shows it in that screen's placeholder. The
 * earlier ad held in activity.nativeAd is destroyed and replaced first, so the screen keeps one ad
 * at a time. If the screen is already destroyed, the new ad is only stored, not shown. Otherwise
 * the temporary layout is hidden, and an ad view is inflated, filled with headline, body, call to
 * action and icon, and put in place of whatever the placeholder held.
 */
package app.vpn.core.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsatro.proxymaster.R;
import com.dalsatro.secure.activity.ProxyAppListActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Puts each loaded native ad into the app list screen's placeholder, replacing the previous one.
 */
public class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final ProxyAppListActivity activity;

    public NativeAdLoadListener(ProxyAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The earlier ad is destroyed before the field is overwritten and its reference is lost.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        // The ad is stored before this check, so the screen's field points at the newest ad even
        // when no view is built for it.
        if (activity.destroyed) {
            return;
        }
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.small_native_google_ads_layout, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // An ad without an icon hides the icon view instead of leaving an empty image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // Registers the ad with the view only after the asset views are set and filled.
        adView.setNativeAd(nativeAd);
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
