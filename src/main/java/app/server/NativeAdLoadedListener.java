/*
 * Receives each loaded native ad for a BaseServerFragment, stores it on the fragment, and, if the
 * fragment is still added, binds it into a small ad view shown in the fragment's placeholder. The
 * old ad is destroyed before a new one is stored, so the fragment holds at most one. Headline text
 * is always set, while body, icon and call-to-action are each hidden when the ad lacks them.
 */
package app.server;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dalsatro.proxymaster.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final BaseServerFragment fragment;

    public NativeAdLoadedListener(BaseServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Destroys the previously held ad before it is overwritten.
        if (fragment.nativeAd != null) {
            fragment.nativeAd.destroy();
        }
        // Stored even when the fragment is detached, so the next loaded ad will still destroy this
        // one.
        fragment.nativeAd = nativeAd;
        // Inflation below needs an activity, so it and the placeholder swap are guarded.
        if (fragment.isAdded()) {
            // The temporary view is swapped out for the ad placeholder only once a real ad is
            // ready.
            fragment.lytTemp.setVisibility(View.GONE);
            fragment.flAdplaceholder.setVisibility(View.VISIBLE);
            UnifiedNativeAdView adView = (UnifiedNativeAdView)fragment.getActivity().getLayoutInflater().inflate(R.layout.small_native_google_ads_layout, null);
            // The asset views are registered with the ad view before setNativeAd, so the SDK knows
            // which views belong to the ad.
            adView.setIconView( adView.findViewById(R.id.ad_app_icon));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                // A missing body becomes INVISIBLE and keeps its space, while a missing icon below
                // becomes GONE and collapses.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            // Called after every asset view is registered and filled.
            adView.setNativeAd(nativeAd);
            // Clearing first keeps only the newest ad view in the placeholder.
            fragment.flAdplaceholder.removeAllViews();
            fragment.flAdplaceholder.addView(adView);
        }

    }

}
