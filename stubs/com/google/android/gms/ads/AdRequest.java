// Stand-in for the Google Mobile Ads SDK (ad service not served here).
// An empty ad request built by its Builder. answer() is how every load of the stand-in is
// answered: on the main looper after the call, filled while the device reports a connected
// network, failed with a network error otherwise.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    public static void answer(Context context, Runnable onFill, Consumer<LoadAdError> onFail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                onFill.run();
            } else {
                onFail.accept(new LoadAdError(2, "Network error"));
            }
        });
    }

    static void fail(AdListener listener, LoadAdError error) {
        if (listener != null) {
            listener.onAdFailedToLoad(error.getCode());
            listener.onAdFailedToLoad(error);
        }
    }
}
