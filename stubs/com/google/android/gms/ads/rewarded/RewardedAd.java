// Stand-in for AdMob's rewarded ad (com.google.android.gms.ads.rewarded.RewardedAd). No ad service
// here: a load succeeds, and a show opens, rewards, then closes, on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        sHandler.post(() -> callback.onRewardedAdLoaded());
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        sHandler.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        });
    }
}
