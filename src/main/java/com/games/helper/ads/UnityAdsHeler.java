package com.games.helper.ads;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

/**
 * Singleton bridge to Unity Ads for the placements "video" and "rewardedVideo". Results go to
 * AdsHelper with the same codes IronSourceAds uses, but with 2 as the second argument instead of
 * 3.
 */
public class UnityAdsHeler implements IUnityAdsListener {
    private static UnityAdsHeler mInstance;
    private boolean isInitAds = false;

    public static UnityAdsHeler getInstance() {
        if (mInstance == null) {
            mInstance = new UnityAdsHeler();
        }

        return mInstance;
    }

    private UnityAdsHeler() {
        this.isInitAds = false;
    }

    public void initAds() {
        if (this.isInitAds) {
            return;
        }
        this.isInitAds = true;
        UnityAds.addListener(this);
        UnityAds.initialize(UnityPlayer.currentActivity, "YOUR_UNITY_GAME_ID", false);

    }

    public boolean showAdsFull() {
        // Initialisation is lazy and isReady is checked right after it, so the first call may
        // return false.
        initAds();
        if (UnityAds.isReady("video")) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityAds.show(UnityPlayer.currentActivity, "video");
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public boolean showAdsGift() {
        initAds();
        if (UnityAds.isReady("rewardedVideo")) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityAds.show(UnityPlayer.currentActivity, "rewardedVideo");
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {
        // The match ignores case, and any other placement is reported as an interstitial.
        if (placementId.equalsIgnoreCase("rewardedVideo")) {
            AdsHelper.javaOnShowGift(2, 2);
        } else {
            AdsHelper.javaOnShowFull(2, 2);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (placementId.equalsIgnoreCase("rewardedVideo")) {
            // Only COMPLETED counts as rewarded. Skipped and errored finishes both send 4.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                AdsHelper.javaOnShowGift(5, 2);
            } else {
                AdsHelper.javaOnShowGift(4, 2);
            }
        } else {
            AdsHelper.javaOnShowFull(7, 2);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }
}
