/*
 * Starts the Unity Ads SDK lazily on the first show request and shows a placement only when the
 * SDK reports it ready, returning whether a show was queued. Callbacks are routed by placement id:
 * the gift placement goes to AdsHelper.javaOnShowGift and any other id to javaOnShowFull.
 */
package com.games.helper.ads;

import com.games.config.Config;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

/**
 * Singleton bridge to Unity Ads for the placements Config.UNITY_ADS_FULL and
 * Config.UNITY_ADS_GIFT. Results go to AdsHelper with the same codes IronSourceAds uses, but with
 * ADS_TYPE_UNITY as the type instead of ADS_TYPE_IRON.
 */
public class UnityAdsHeler implements IUnityAdsListener {
    private static UnityAdsHeler mInstance;
    /**
     * Set before the listener is registered and the SDK is initialised, so the initAds call at the
     * start of each show method returns early after the first.
     */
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
        // The last argument, false, asks the SDK to run outside test mode.
        UnityAds.initialize(UnityPlayer.currentActivity, "YOUR_UNITY_GAME_ID", false);

    }

    public boolean showAdsFull() {
        initAds();
        // When the placement is not ready this returns false without requesting or retrying
        // anything.
        if (UnityAds.isReady(Config.UNITY_ADS_FULL)) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityAds.show(UnityPlayer.currentActivity, Config.UNITY_ADS_FULL);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public boolean showAdsGift() {
        initAds();
        if (UnityAds.isReady(Config.UNITY_ADS_GIFT)) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityAds.show(UnityPlayer.currentActivity, Config.UNITY_ADS_GIFT);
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
        // The match ignores case, and any id other than the gift placement, not only
        // UNITY_ADS_FULL, is handled as full-screen.
        if (placementId.equalsIgnoreCase(Config.UNITY_ADS_GIFT)) {
            AdsHelper.javaOnShowGift(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_UNITY);
        } else {
            AdsHelper.javaOnShowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_UNITY);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (placementId.equalsIgnoreCase(Config.UNITY_ADS_GIFT)) {
            // Only COMPLETED counts as rewarded. Skipped and errored finishes both send
            // ADS_S_NOT_COM.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                AdsHelper.javaOnShowGift(AdsHelper.ADS_S_COM, AdsHelper.ADS_TYPE_UNITY);
            } else {
                AdsHelper.javaOnShowGift(AdsHelper.ADS_S_NOT_COM, AdsHelper.ADS_TYPE_UNITY);
            }
        } else {
            // A full-screen finish is reported as dismissed whatever its finish state.
            AdsHelper.javaOnShowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_UNITY);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }
}
