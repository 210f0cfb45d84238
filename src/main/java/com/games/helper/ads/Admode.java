/*
 * Drives Google Mobile Ads for a Unity activity through one lazily created instance: interstitial,
 * rewarded, native and banner ads. Each format follows the same cycle. A request method creates
 * the ad and starts loading, and a loaded flag or view reference marks it ready. A show method
 * posts the work to the UI thread, and listeners report outcomes to the static AdsHelper
 * callbacks. After a close or a load failure the reference is nulled, which lets the next request
 * build a fresh ad. Native and banner views are added in full-screen RelativeLayout containers on
 * top of UnityPlayer.currentActivity, and native sizing depends on screen dimensions passed to the
 * first native request.
 */
package com.games.helper.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.annotation.NonNull;

import com.games.config.Config;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import icc.bubble.game.egg.shooter.R;

/**
 * All state lives in this single instance, so every ad format shares the activity from
 * UnityPlayer.currentActivity.
 */
public class Admode {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static Admode mInstance;

    /**
     * isInitAds makes MobileAds.initialize run once; isCompleteReward is set by the reward
     * callback and read when the rewarded ad closes.
     */
    private boolean isInitAds, isCompleteReward ;
    public AdView mBannerView;
    private TemplateView mNativeView;
    private AdLoader mNativeLoad;
    /**
     * True while a native load is in flight, so requestAdsNative does not start a second loadAd.
     */
    private boolean isRequestNative;
    /**
     * Scaled pixel size of the native view, 0 until getSizeAdNative measures it and again after
     * removeAdsNative destroys it.
     */
    private int mWidNative, mHeiNative;
    /**
     * Screen size captured from the first requestAdsNative call with a width of at least 1; later
     * calls keep it.
     */
    private float mWidSrc, mHeiSrc;
    /**
     * -1 means the current native view has not been shown yet; otherwise it holds the milliseconds
     * of its first show.
     */
    private long mTimeShowNative;
    /**
     * Bound to the main looper so the delayed native measurement runs on the UI thread.
     */
    private Handler mHandler;
    /**
     * Set only by the load callbacks and cleared just before each load, so a show before loading
     * finishes returns false.
     */
    private boolean isLoadedFull, isLoadedGift;


    public InterstitialAd mFullView;
    public RewardedAd mGiftView;

    private Admode() {
        isInitAds = false;
        isCompleteReward = false;
        mBannerView = null;
        mFullView = null;
        mGiftView = null;
        mNativeView = null;
        mNativeLoad = null;
        isRequestNative = false;
        mWidNative = 0;
        mHeiNative = 0;
        mTimeShowNative = -1;
        mWidSrc = 0;
        mHeiSrc = 0;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static Admode getInstance() {
        if (mInstance == null) {
            mInstance = new Admode();
        }
        return mInstance;
    }

    /**
     * Each request method calls this first, so the SDK initializes lazily on the first ad request.
     */
    public void initAds() {
        if (isInitAds) return;
        isInitAds = true;

        MobileAds.initialize(UnityPlayer.currentActivity);

    }

    /**
     * Returns early while an interstitial already exists, whether it is loading or loaded. A null
     * reference is what allows a new load.
     */
    public void requestAdsFull() {
        if (mFullView != null) return;
        if (Config.ADMODE_FULL_ID.length() == 0) return;
        initAds();

        mFullView = new InterstitialAd(UnityPlayer.currentActivity);
        mFullView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Load failures are reported as ADS_S_LOADFAIL, and the reference is dropped so
                // the next show triggers a new request.
                AdsHelper.javaOnShowFull(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_ADMODE);
                mFullView = null;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdsHelper.javaOnShowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_ADMODE);
                // A used interstitial cannot be shown again, so it is discarded and the next one
                // starts loading right away.
                mFullView = null;
                requestAdsFull();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isLoadedFull = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdsHelper.javaOnShowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_ADMODE);
            }

        });
        isLoadedFull = false;
        mFullView.setAdUnitId(Config.ADMODE_FULL_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mFullView.loadAd(adRequest);
    }

    /**
     * Returning true only means show was posted to the UI thread. Returning false also queues a
     * request, so a later call can succeed.
     */
    public boolean showAdsFull() {
        if (mFullView == null || !isLoadedFull) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    requestAdsFull();
                }
            });

            return false;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                mFullView.show();
            }
        });

        return true;
    }

    /**
     * Same cycle as the interstitial, but the load callback is passed to loadAd instead of being a
     * listener set on the ad.
     */
    public void requestAdsGift() {
        if (mGiftView != null) return;
        if (Config.ADMODE_GIFT_ID.length() == 0) return;
        initAds();

        mGiftView = new RewardedAd(UnityPlayer.currentActivity,Config.ADMODE_GIFT_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAdLoadCallback mCallback = new RewardedAdLoadCallback(){
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                isLoadedGift = true;
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                super.onRewardedAdFailedToLoad(adError);
                // The reference is nulled after a failure so that the showAdsGift retry path can
                // build a new rewarded ad.
                AdsHelper.javaOnShowGift(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_ADMODE);
                mGiftView = null;
            }
        };

        isLoadedGift = false;
        mGiftView.loadAd(adRequest, mCallback);
    }



    /**
     * A new RewardedAdCallback is built for every show, and its close handler decides the reported
     * outcome.
     */
    public boolean showAdsGift() {
        if (mGiftView == null || !isLoadedGift)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    requestAdsGift();
                }
            });

            return false;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        isCompleteReward = true;
                    }

                    @Override
                    public void onRewardedAdOpened() {
                        // Cleared on open so that a reward from an earlier show cannot mark this
                        // one complete.
                        isCompleteReward = false;
                        AdsHelper.javaOnShowGift(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_ADMODE);
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // ADS_S_COM is reported only if onUserEarnedReward fired before the close;
                        // otherwise the outcome is ADS_S_NOT_COM.
                        if(!isCompleteReward)
                        {
                            AdsHelper.javaOnShowGift(AdsHelper.ADS_S_NOT_COM, AdsHelper.ADS_TYPE_ADMODE);
                        }
                        else
                        {
                            AdsHelper.javaOnShowGift(AdsHelper.ADS_S_COM, AdsHelper.ADS_TYPE_ADMODE);
                        }
                        mGiftView = null;
                        requestAdsGift();
                    }

                    @Override
                    public void onRewardedAdFailedToShow(AdError adError) {
                        // Reported like a close without reward, and replaced as after a close.
                        AdsHelper.javaOnShowGift(AdsHelper.ADS_S_NOT_COM, AdsHelper.ADS_TYPE_ADMODE);
                        mGiftView = null;
                        requestAdsGift();
                    }
                };
                mGiftView.show(UnityPlayer.currentActivity, adCallback);
            }
        });

        return true;
    }

    /**
     * The screen size is stored only while mWidSrc is below 1. This is why removeAdsNative can
     * pass 0, 0 without losing it. The loader is built once and reused for every later load.
     */
    public void requestAdsNative(float widSrc, float heiSrc) {
        if (mWidSrc < 1) {
            mWidSrc = widSrc;
            mHeiSrc = heiSrc;
        }
        if (Config.ADMODE_NATIVE_ID.length() == 0) return;
        if (mNativeView != null) return;
        initAds();

        if (mNativeLoad == null) {
            AdLoader.Builder builder = new AdLoader.Builder(UnityPlayer.currentActivity, Config.ADMODE_NATIVE_ID).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The in-flight flag is cleared first so a later request can load again. The
                    // ad is dropped if a view already exists, the ad is null, the loader is gone,
                    // or the loader is still loading more ads.
                    isRequestNative = false;
                    if (mNativeView != null) return;
                    if (unifiedNativeAd == null) return;
                    if (mNativeLoad == null) return;
                    if (mNativeLoad.isLoading()) return;
                    inflateAd(unifiedNativeAd);
                }
            });

            mNativeLoad = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Only the in-flight flag is cleared on failure; the loader stays for the next
                    // request.
                    isRequestNative = false;
                }
            }).build();
        }
        if (!isRequestNative) {
            isRequestNative = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            mNativeLoad.loadAd(adRequest);
        }
    }

    /**
     * True as soon as an ad has been inflated, whether or not it is currently visible.
     */
    public boolean checkShowNative() {
        if (mNativeView != null) return true;
        return false;
    }

    /**
     * Only the first show sets the timestamp, so the 20-second window in removeAdsNative counts
     * from the first display.
     */
    public boolean showAdsNative() {
        if (mNativeView == null) return false;

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

                if (mTimeShowNative == -1) {
                    mTimeShowNative = System.currentTimeMillis();
                }
                mNativeView.setVisibility(View.VISIBLE);
            }
        });

        return true;
    }

    /**
     * Example: shown at 100000 ms and removed at 110000 ms, the difference of 10000 is below
     * 20000, so the view is only hidden. Removed at 125000 ms, it is destroyed. When the timestamp
     * is -1, the difference is the whole clock value, so the view is destroyed.
     */
    public void removeAdsNative() {

        // Within 20 seconds of being shown the native ad is only hidden, not destroyed
        if (System.currentTimeMillis() - mTimeShowNative < 20000) {
            mNativeView.setVisibility(View.GONE);
            return;
        }

        mTimeShowNative = -1;
        mWidNative = 0;
        mHeiNative = 0;
        if (mNativeView != null) {
            mNativeView.setVisibility(View.GONE);
            mNativeView.destroyNativeAd();
            // The view and its RelativeLayout container from inflateAd are both removed from the
            // activity content.
            ViewGroup viewAdParent = (ViewGroup) mNativeView.getParent();
            if (viewAdParent != null) {
                viewAdParent.removeView(mNativeView);
                ViewGroup viewParent2 = (ViewGroup) viewAdParent.getParent();
                if (viewParent2 != null) {
                    viewParent2.removeView(viewAdParent);
                }
            }

            mNativeView = null;
        }
        // Starts loading a replacement; the 0, 0 arguments leave the stored screen size unchanged.
        requestAdsNative(0, 0);
    }

    /**
     * Both getters return 0 until the view has been measured after inflation.
     */
    public int getWidNative() {
        return mWidNative;
    }

    public int getHeiNative() {
        return mHeiNative;
    }

    private void inflateAd(UnifiedNativeAd nativeAd) {

        // The container fills the screen and the ad is centred inside it.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The container starts INVISIBLE, so it takes part in layout and gets a measured size
        // without being seen.
        RelativeLayout rl = new RelativeLayout(UnityPlayer.currentActivity);
        rl.setVisibility(View.INVISIBLE);
        UnityPlayer.currentActivity.addContentView(rl, params);

        LayoutInflater inflater = (LayoutInflater) UnityPlayer.currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container is passed only to resolve layout parameters; the view is attached on the
        // next line with the centring rules.
        mNativeView = (TemplateView) inflater.inflate(R.layout.nativeview, rl, false);
        mNativeView.setNativeAd(nativeAd);
        rl.addView(mNativeView, params2);

        // Measure the ad after layout, then keep it hidden until requested, unless it was shown
        // meanwhile. A view removed by then is left alone.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (mNativeView == null || mNativeView.getParent() != rl) return;
                getSizeAdNative();
                if (mTimeShowNative == -1) mNativeView.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * Example: on a 1080×1920 screen, a 360×400 ad gets dis 640 and scale 1.6. Its 576 width fits,
     * so the size is 577×641 after the +0.5 rounding. An 800×400 ad would be 1280 wide, so the
     * scale drops to 1080/800 = 1.35, giving 1081×541. Scaling changes only how the view is drawn,
     * not its layout size, so the getters report the scaled size.
     */
    private void getSizeAdNative() {

        // Measured once per native view, because removeAdsNative resets the width to 0.
        if (mWidNative == 0) {
            int wid = mNativeView.getWidth();
            int hei = mNativeView.getHeight();
            // Fit the ad into a third of the screen height, limited by the screen width
            float dis = mHeiSrc / 3f;
            float scale = dis / hei;
            if (mWidSrc < wid * scale) {
                scale = mWidSrc / wid;
            }
            mWidNative = Math.round(wid * scale + 0.5f);
            mHeiNative = Math.round(hei * scale + 0.5f);

            mNativeView.setScaleX(scale);
            mNativeView.setScaleY(scale);
        }
    }

    /**
     * The banner is placed top-centred in a full-screen container and stays GONE until onAdLoaded
     * applies AdsHelper.isShowBanner.
     */
    public void requestBanner() {
        if (mBannerView != null) return;
        if (Config.ADMODE_BANNER_ID.length() == 0) return;
        initAds();

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout rl = new RelativeLayout(UnityPlayer.currentActivity);
        rl.setVisibility(View.VISIBLE);
        UnityPlayer.currentActivity.addContentView(rl, param);

        mBannerView = new AdView(UnityPlayer.currentActivity);
        mBannerView.setAdSize(AdSize.BANNER);
        mBannerView.setAdUnitId(Config.ADMODE_BANNER_ID);

        rl.addView(mBannerView, params2);

        AdRequest adRequest = new AdRequest.Builder().build();
        mBannerView.loadAd(adRequest);

        // Kept hidden until the load result is known, so an empty banner slot never appears.
        mBannerView.setVisibility(View.GONE);

        mBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // The banner and its container are removed and the reference is nulled, so the
                // next requestBanner builds a new one.
                if(mBannerView == null) return;

                ViewGroup viewAdParent = (ViewGroup) mBannerView.getParent();
                if (viewAdParent != null) {
                    viewAdParent.removeView(mBannerView);
                    ViewGroup viewParent2 = (ViewGroup) viewAdParent.getParent();
                    if (viewParent2 != null) {
                        viewParent2.removeView(viewAdParent);
                    }
                }
                mBannerView = null;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(mBannerView == null) return;
                mBannerView.requestLayout();

                if(AdsHelper.isShowBanner)
                {
                    showBanner();
                }
                else
                {
                    hideBanner();
                }
            }
        });

    }

    /**
     * The top margin comes from AdsHelper.mPositionBanner with +0.5 before rounding. For example,
     * 120.3 becomes Math.round(120.8), which is 121. The margin is written into the banner's
     * existing layout params.
     */
    public boolean showBanner() {
        if (mBannerView == null) return false;

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

                int hei = Math.round(AdsHelper.mPositionBanner + 0.5f);
                LayoutParams params2 = (LayoutParams) mBannerView.getLayoutParams();
                params2.topMargin = hei;


                mBannerView.setVisibility(View.VISIBLE);
            }
        });

        return true;
    }

    public void hideBanner() {
        if (mBannerView == null) return;

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                mBannerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reflects the view's current visibility, so it is false while the banner is loading or
     * hidden.
     */
    public boolean isShowBanner() {
        if (mBannerView == null) return false;
        return mBannerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Standard banner size in pixels for the current activity. The +0.5 before rounding raises
     * whole values by one, so 150.0 gives 151.
     */
    public int getHeightBanner() {
        return Math.round(AdSize.BANNER.getHeightInPixels(UnityPlayer.currentActivity) + 0.5f);
    }

    public int getWidthBanner() {
        return Math.round(AdSize.BANNER.getWidthInPixels(UnityPlayer.currentActivity) + 0.5f);
    }


}
