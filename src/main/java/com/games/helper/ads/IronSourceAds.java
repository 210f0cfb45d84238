/*
 * Wraps the IronSource mediation SDK in a shared object that loads and shows interstitial,
 * rewarded-video and banner ads on the Unity player's current activity, and reports results to
 * AdsHelper tagged ADS_TYPE_IRON. Interstitials move through the three states of mStatusLoadFull:
 * requestAdsFull moves 0 to 1, the ready callback moves it to 2, and close, show failure or load
 * failure reset it to 0, with close and show failure at once requesting the next ad. Rewarded
 * videos rely on the SDK's own availability check, and isCompleteReward records whether the reward
 * callback came before the close. The banner sits in its own full-screen RelativeLayout added over
 * the activity content; a non-null mBannerView marks that one exists. The request methods call
 * initAds lazily, and it runs the SDK setup at most once.
 */
package com.games.helper.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.games.config.Config;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.unity3d.player.UnityPlayer;

public class IronSourceAds implements InterstitialListener, RewardedVideoListener {
    /**
     * Shared instance handed out by getInstance, created on the first call.
     */
    private static IronSourceAds mInstance;
    /**
     * Guards initAds so the listeners are registered and the SDK is initialised at most once per
     * instance.
     */
    private boolean mIsInitAds = false;
    private int mStatusLoadFull = 0; //0: not load, 1: loading, 2:loaded,
    /**
     * Set true only by onRewardedVideoAdRewarded and cleared when a rewarded show starts and when
     * it opens, so a reward from an earlier video cannot count for the current one.
     */
    private boolean isCompleteReward = false;
    /**
     * True once the current banner view has reported a successful load; showBanner notifies
     * AdsHelper only when this is set.
     */
    private boolean isLoadedBanner = false;

    public static IronSourceAds getInstance() {
        if (mInstance == null) {
            mInstance = new IronSourceAds();
        }
        return mInstance;
    }

    public IronSourceAds() {
        mIsInitAds = false;
        mStatusLoadFull = 0;
        isCompleteReward = false;
    }

    /**
     * The interstitial and rewarded listeners are set before init, so the SDK has them before any
     * load can report back; banner listeners are attached per view in requestBanner instead.
     */
    public void initAds() {

        if (mIsInitAds) {
            return;
        }

        mIsInitAds = true;
        IronSource.shouldTrackNetworkState(UnityPlayer.currentActivity, true);
        IronSource.setInterstitialListener(this);
        IronSource.setRewardedVideoListener(this);
        IronSource.init(UnityPlayer.currentActivity, Config.IRON_KEY,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.BANNER

        );
    }

    /****************************ADS FULL*****************************/

    public void requestAdsFull() {

        // Only state 0 starts a load, so a repeat call while loading (1) or loaded (2) does
        // nothing. For example, showAdsFull called in state 1 posts requestAdsFull, which returns
        // here.
        if (mStatusLoadFull != 0) {
            return;
        }
        initAds();

        IronSource.loadInterstitial();
        // Marked as loading after the load call; onInterstitialAdReady later moves it to 2, and
        // onInterstitialAdLoadFailed moves it back to 0.
        mStatusLoadFull = 1;
    }

    // 1:waiting , 2: ready
    public boolean showAdsFull() {
        // Returns whether a show was started. Without a ready ad it returns false and posts a load
        // to the UI thread, which requestAdsFull ignores if a load is already under way.
        if (mStatusLoadFull == 2) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IronSource.showInterstitial();
                }
            });
            return true;
        } else {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestAdsFull();
                }
            });
            return false;
        }
    }

    @Override
    public void onInterstitialAdReady() {
        mStatusLoadFull = 2;
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // Reset to 0 so that a later showAdsFull or requestAdsFull can try again; unlike close and
        // show failure, no new load is queued here.
        mStatusLoadFull = 0;
        AdsHelper.javaOnShowFull(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_IRON);
    }

    @Override
    public void onInterstitialAdOpened() {
        AdsHelper.javaOnShowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_IRON);
    }

    @Override
    public void onInterstitialAdClosed() {
        AdsHelper.javaOnShowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_IRON);
        // The reset must come before requestAdsFull, which ignores any nonzero state; together
        // they prepare the next interstitial as soon as this one is dismissed.
        mStatusLoadFull = 0;
        requestAdsFull();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // A failed show is reported with the same dismissed code as a normal close, and then the
        // load cycle restarts in the same way.
        AdsHelper.javaOnShowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_IRON);
        mStatusLoadFull = 0;
        requestAdsFull();
    }

    @Override
    public void onInterstitialAdClicked() {

    }

    /****************************ADS GIFT*****************************/

    public boolean showAdsGift() {
        // Availability is asked of the SDK each time rather than tracked, since
        // onRewardedVideoAvailabilityChanged is empty; no rewarded video is loaded explicitly in
        // this class.
        if (IronSource.isRewardedVideoAvailable()) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the show so that a reward from an earlier video cannot mark
                    // this one as complete.
                    isCompleteReward = false;
                    IronSource.showRewardedVideo();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {

    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Reset again on open, so the completion result depends only on a reward callback that
        // arrives during this showing.
        this.isCompleteReward = false;
        AdsHelper.javaOnShowGift(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_IRON);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // ADS_S_COM is sent only if onRewardedVideoAdRewarded ran before the close. Otherwise
        // ADS_S_NOT_COM is sent.
        if (!this.isCompleteReward) {
            AdsHelper.javaOnShowGift(AdsHelper.ADS_S_NOT_COM, AdsHelper.ADS_TYPE_IRON);
        } else {
            AdsHelper.javaOnShowGift(AdsHelper.ADS_S_COM, AdsHelper.ADS_TYPE_IRON);
        }
    }

    @Override
    public void onRewardedVideoAdStarted() {
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        this.isCompleteReward = true;
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // A failed show reports not completed; isCompleteReward is left as is, since the next show
        // clears it anyway.
        AdsHelper.javaOnShowGift(AdsHelper.ADS_S_NOT_COM, AdsHelper.ADS_TYPE_IRON);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }

    /**
     * The single banner view, or null when none exists; its parent is the RelativeLayout container
     * built in requestBanner.
     */
    private IronSourceBannerLayout mBannerView = null;

    public void requestBanner() {

        // At most one banner view exists. A new one is built only after a load failure or
        // destroyBanner has set mBannerView back to null.
        if (mBannerView != null) {
            return;
        }

        initAds();

        // The container fills the whole content area while the banner wraps its content, pinned to
        // the top centre; showBanner later moves it down through topMargin.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lpIron = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lpIron.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lpIron.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        RelativeLayout mLayout = new RelativeLayout(UnityPlayer.currentActivity);
        mLayout.setVisibility(View.VISIBLE);
        // addContentView stacks the container over the existing Unity view rather than replacing
        // it.
        UnityPlayer.currentActivity.addContentView(mLayout, containerParams);

        mBannerView = IronSource.createBanner(UnityPlayer.currentActivity, ISBannerSize.BANNER);
        mLayout.addView(mBannerView, lpIron);

        // Kept hidden until loaded; onBannerAdLoaded then shows or hides it according to
        // AdsHelper.isShowBanner.
        mBannerView.setVisibility(View.GONE);
        mBannerView.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // Ignores a load that arrives after the view has been destroyed or dropped.
                if (mBannerView == null) {
                    return;
                }

                isLoadedBanner = true;
                if (AdsHelper.isShowBanner) {
                    showBanner();
                } else {
                    hideBanner();
                }
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                if (mBannerView == null) {
                    return;
                }

                // Removes both the banner and its container on the UI thread, then clears the
                // field and the loaded flag, so the next requestBanner builds a fresh pair.
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup bannerParent = (ViewGroup) mBannerView.getParent();
                        if (bannerParent != null) {
                            bannerParent.removeView(mBannerView);
                            ViewGroup containerParent = (ViewGroup) bannerParent.getParent();
                            if (containerParent != null) {
                                containerParent.removeView(bannerParent);
                            }
                        }
                        mBannerView = null;
                        isLoadedBanner = false;
                    }
                });

            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        IronSource.loadBanner(mBannerView);
        // Reset once the load has started; only onBannerAdLoaded sets it back to true.
        isLoadedBanner = false;
    }

    /**
     * Returns true whenever a banner view exists, even before it has loaded: the view becomes
     * visible, but AdsHelper.javaOnShowBanner fires only after a successful load. For example, an
     * AdsHelper.mPositionBanner of 47.3 gives Math.round(47.8) = 48 as topMargin, where plain
     * rounding would give 47.
     */
    public boolean showBanner() {

        if (mBannerView == null) {
            return false;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because destroyBanner or a load failure may
                // clear the field between posting and running.
                if (mBannerView != null) {
                    int top = Math.round(AdsHelper.mPositionBanner + 0.5f);
                    ((RelativeLayout.LayoutParams) mBannerView.getLayoutParams()).topMargin = top;
                    mBannerView.setVisibility(View.VISIBLE);
                    if (isLoadedBanner) {
                        AdsHelper.javaOnShowBanner();
                    }
                }
            }
        });
        return true;
    }

    public void hideBanner() {

        if (mBannerView == null) {
            return;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    mBannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    public boolean isShowBanner() {
        // Reads the current visibility, so a posted showBanner or hideBanner shows up here only
        // after the UI thread has run it.
        return (mBannerView != null) && (mBannerView.getVisibility() == View.VISIBLE);
    }

    public void destroyBanner() {
        if (mBannerView == null) {
            return;
        }
        // The parent is read next, before the field is nulled below, because the posted removal
        // runs later on the UI thread and could no longer reach it through mBannerView.
        IronSource.destroyBanner(mBannerView);
        // The container goes too, and the field is cleared so that requestBanner builds anew.
        final ViewGroup bannerParent = (ViewGroup) mBannerView.getParent();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerParent != null && bannerParent.getParent() != null) {
                    ((ViewGroup) bannerParent.getParent()).removeView(bannerParent);
                }
            }
        });
        mBannerView = null;
        isLoadedBanner = false;
    }

}
