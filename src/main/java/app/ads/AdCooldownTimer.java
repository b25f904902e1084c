/*
 * Counts down the given span and, when it finishes, clears AdManager.cooldownActive so showAd may
 * show an ad again.
 */
package app.ads;

import android.os.CountDownTimer;

public class AdCooldownTimer extends CountDownTimer {
    public AdCooldownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        AdManager.cooldownActive = false;
    }

}
