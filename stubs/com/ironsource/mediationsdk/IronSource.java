// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk.IronSource). No ad
// service here: loads succeed on the main looper, the rewarded video is available once init has
// completed, and a show opens, (rewards,) then closes on the main looper. Lifecycle and banner
// teardown are logged under the tag "IronSource".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO, BANNER }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static InterstitialListener sInterstitialListener;
    private static RewardedVideoListener sRewardedVideoListener;
    private static boolean sInitialized = false;

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedVideoListener = listener;
    }

    /**
     * Ignores the app key and ad units; after a main-looper post it marks rewarded video available
     * with no network, so a rewarded-video listener must be set first.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        sHandler.post(() -> {
            sInitialized = true;
            sRewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        });
    }

    public static void loadInterstitial() {
        sHandler.post(() -> sInterstitialListener.onInterstitialAdReady());
    }

    /**
     * Opens, succeeds and closes at once without checking for a loaded interstitial, where the
     * real SDK reports a show failure.
     */
    public static void showInterstitial() {
        sHandler.post(() -> {
            sInterstitialListener.onInterstitialAdOpened();
            sInterstitialListener.onInterstitialAdShowSucceeded();
            sInterstitialListener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return sInitialized;
    }

    public static void showRewardedVideo() {
        sHandler.post(() -> {
            sRewardedVideoListener.onRewardedVideoAdOpened();
            sRewardedVideoListener.onRewardedVideoAdStarted();
            sRewardedVideoListener.onRewardedVideoAdEnded();
            sRewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
            sRewardedVideoListener.onRewardedVideoAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /**
     * Every banner load succeeds; a listener must already be set on the banner.
     */
    public static void loadBanner(final IronSourceBannerLayout banner) {
        sHandler.post(() -> banner.getBannerListener().onBannerAdLoaded());
    }

    /**
     * Only logs; unlike the real SDK, the banner is not torn down.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        Log.i("IronSource", "destroyBanner");
    }

    public static void onResume(Activity activity) {
        Log.i("IronSource", "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i("IronSource", "onPause");
    }
}
