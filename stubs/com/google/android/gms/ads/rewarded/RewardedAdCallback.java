// Stand-in for AdMob's rewarded show callbacks (com.google.android.gms.ads.rewarded).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
