// Stand-in for AdMob's rewarded ad (com.google.android.gms.ads.rewarded.RewardedAd). No ad service
// here: a load succeeds, and a show opens, rewards, then closes, on the main looper. A loaded ad
// expires after an hour; showing it then fails.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final long EXPIRY_MS = 60 * 60 * 1000;
    private long mLoadedAt;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        sHandler.post(() -> {
            mLoadedAt = SystemClock.uptimeMillis();
            callback.onRewardedAdLoaded();
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        sHandler.post(() -> {
            if (SystemClock.uptimeMillis() - mLoadedAt >= EXPIRY_MS) {
                callback.onRewardedAdFailedToShow(new AdError(0, "The ad has expired."));
                return;
            }
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        });
    }
}
