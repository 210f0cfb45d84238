/*
 * Singleton wrapping Facebook Audience Network interstitial, rewarded video, native and banner ads
 * for the Unity activity. Each format keeps its ad in a field, and a non-null field makes a new
 * request return early. The listeners clear the field on error or after close, and interstitial
 * and rewarded ads request a new ad as soon as they close. Show methods check the loaded flag,
 * post the real show to the UI thread and report to the game through AdsHelper. Native ads are
 * rendered hidden, measured after a delay and scaled to a share of the screen, and a failed banner
 * hands over to Admode.
 */
package com.games.helper.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

public class FBAds {
    /**
     * Created lazily by the first getInstance call.
     */
    private static FBAds mInstance;
    
    private boolean isInitAds = false; // init status
    /**
     * Set when the rewarded video reports completion; read and reset when it closes.
     */
    private boolean isCompleteReward = false;
    /**
     * True only after onAdLoaded for the current interstitial; reset before each load so show
     * never uses an ad that has not loaded.
     */
    private boolean isLoadedFull = false;
    private boolean isLoadedGift = false;
    
    private AdView mBannerView = null;
    private InterstitialAd mFullView = null;
    private RewardedVideoAd mRewardView = null;
    
    /**
     * Ad object being loaded or rendered; kept after load so it can be rendered and later
     * destroyed.
     */
    private NativeAd mNativeLoad = null;
    /**
     * Rendered native view; non-null means the ad is ready, which stops new native requests and
     * makes checkShowNative true.
     */
    private View mNativeView = null;
    /**
     * True while a native load is in flight, so a second request does not attach another listener
     * or load again.
     */
    private boolean isRequestNative = false;
    /**
     * Scaled native size, 0 until getSizeNative runs.
     */
    private int mWidNative = 0;
    private int mHeiNative = 0;
    /**
     * Time in milliseconds the native ad was first made visible; -1 means not shown since the last
     * full removal.
     */
    private long mTimeShowNative = -1;
    
    /**
     * Screen size captured by the first request with a height of at least 1; later calls with 0, 0
     * keep it.
     */
    private float mWidSrc = 0;
    private float mHeiSrc = 0;
    
    /**
     * Main-thread handler used for the delayed native measurement.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    
    private FBAds() {
        isInitAds = false;
        isCompleteReward = false;
    }
    
    public static FBAds getInstance() {
        if (mInstance == null) {
            mInstance = new FBAds();
        }
        return mInstance;
    }
    
    /**
     * The flag is set before initialize, so every later request skips SDK initialization.
     */
    public void initAds() {
        if (isInitAds) {
            return;
        }
        isInitAds = true;
        // init FB ads
        AudienceNetworkAds.initialize(UnityPlayer.currentActivity);
    }

    /**
     * A non-null mFullView means an interstitial is loading or ready, so this returns without a
     * second load.
     */
    public void requestAdsFull() {
        if (mFullView != null) {
            // loading 
            return;
        }
        this.initAds();
        mFullView = new InterstitialAd(UnityPlayer.currentActivity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // init listener
        InterstitialAdListener mListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AdsHelper.javaOnShowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_FB);
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The field must be cleared before requestAdsFull, which otherwise returns early;
                // this preloads the next interstitial.
                AdsHelper.javaOnShowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_FB);
                mFullView = null;
                requestAdsFull();
            }
            @Override
            public void onError(Ad ad, AdError error) {
                AdsHelper.javaOnShowFull(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_FB);
                // Clearing on error lets the next show call start a new request.
                mFullView = null;
            }
            @Override
            public void onAdLoaded(Ad ad) {
                isLoadedFull = true;
            }
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        // load ads
        isLoadedFull = false;
        mFullView.loadAd(mFullView.buildLoadAdConfig().withAdListener(mListener).build());
    }
    
    /**
     * The return value reflects the check at call time. If the ad has been invalidated when the
     * posted task runs, it is dropped and a new one requested instead of shown.
     */
    public boolean showAdsFull() {
        if (mFullView != null && isLoadedFull) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFullView.isAdInvalidated()) {
                        mFullView = null;
                        requestAdsFull();
                    } else {
                        mFullView.show();
                    }
                }
            });
            return true;
        } else {
            // Nothing is ready, so a request is posted; it does nothing if one is already pending.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestAdsFull();
                }
            });
            return false;
        }
    }
    
    /**
     * Same single-flight rule as requestAdsFull, keyed on mRewardView.
     */
    public void requestAdsGift() {
        if (mRewardView != null) {
            // loading 
            return;
        }
        this.initAds();
        mRewardView = new RewardedVideoAd(UnityPlayer.currentActivity, "YOUR_FB_REWARDED_PLACEMENT_ID");
        // init listener
        RewardedVideoAdListener mListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoClosed() {
                // The reward counts only if completion arrived before close; the flag is then
                // reset for the next video.
                if (!isCompleteReward) {
                    AdsHelper.javaOnShowGift(AdsHelper.ADS_S_NOT_COM, AdsHelper.ADS_TYPE_FB);
                } else {
                    AdsHelper.javaOnShowGift(AdsHelper.ADS_S_COM, AdsHelper.ADS_TYPE_FB);
                }
                isCompleteReward = false;
                mRewardView = null;
                // Clear, then request, so the next rewarded video preloads.
                requestAdsGift();
            }
            @Override
            public void onRewardedVideoCompleted() {
                isCompleteReward = true;
            }
            @Override
            public void onError(Ad ad, AdError error) {
                mRewardView = null;
                AdsHelper.javaOnShowGift(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_FB);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                isLoadedGift = true;
            }
            @Override
            public void onAdClicked(Ad ad) { }
            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        // config ads
        isLoadedGift = false;
        mRewardView.loadAd(mRewardView.buildLoadAdConfig().withAdListener(mListener).build());
    }
    
    public boolean showAdsGift() {
        if (mRewardView != null && isLoadedGift) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRewardView.isAdInvalidated()) {
                        mRewardView = null;
                        requestAdsGift();
                    } else {
                        mRewardView.show();
                        // WILL_SHOW is sent right after show() instead of from a listener
                        // callback.
                        AdsHelper.javaOnShowGift(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_FB);
                    }
                }
            });
            return true;
        } else {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestAdsGift();
                }
            });
            return false;
        }
    }
    
    public void requestAdsNative(float wid, float hei) {
        // Only the first real screen size is kept; removeAdsNative calls back with 0, 0, which
        // falls through here.
        if (mHeiSrc < 1) {
            mWidSrc = wid;
            mHeiSrc = hei;
        }
        
        if (mNativeView != null) {
            // showing
            return;
        }
        
        this.initAds();
        // An ad object left over from an invalidated load is reused instead of recreated.
        if (mNativeLoad == null) {
            mNativeLoad = new NativeAd(UnityPlayer.currentActivity, "YOUR_FB_NATIVE_PLACEMENT_ID");
        }
        
        if (!isRequestNative) {
            // init listener
            NativeAdListener mListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // On error the ad is destroyed and cleared, so the next request builds a new
                    // one.
                    isRequestNative = false;
                    if (mNativeLoad != null) {
                        mNativeLoad.destroy();
                        mNativeLoad = null;
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    isRequestNative = false;
                    // A view already rendered means this result is ignored.
                    if (mNativeView != null) {
                        return;
                    }
                    
                    if (ad != null && mNativeLoad != null) {
                        // inflate ads view
                        if (mNativeLoad.isAdInvalidated()) {
                            // An invalidated ad is not rendered; mNativeLoad stays set with
                            // isRequestNative false, so the next request loads it again.
                            return;
                        }
                        inflateAd();
                    }
                }
                @Override
                public void onAdClicked(Ad ad) { }
                @Override
                public void onLoggingImpression(Ad ad) { }
                @Override
                public void onMediaDownloaded(Ad ad) {}
            };
            // config ads
            isRequestNative = true;
            mNativeLoad.loadAd(mNativeLoad.buildLoadAdConfig().withAdListener(mListener).build());
        }
    }
    
    public boolean checkShowNative() {
        return mNativeView != null;
    }
    
    /**
     * Returns true whenever a view exists, even before it is measured. Only the first show sets
     * the timestamp, so repeated shows do not extend the 20 s window.
     */
    public boolean showAdsNative() {
        if (mNativeView == null) {
            return false;
        }
        
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTimeShowNative == -1) {
                    mTimeShowNative = System.currentTimeMillis();
                }
                mNativeView.setVisibility(View.VISIBLE);
            }
        });
        return true;
    }
    
    public void removeAdsNative() {
        // time disable show min 20s
        long time = System.currentTimeMillis() - mTimeShowNative;
        // Within 20 s of the first show the ad is only hidden and kept. With mTimeShowNative at -1
        // the difference is the current time plus 1, far above 20000, so full removal always runs.
        if (time < 20000) {
            mNativeView.setVisibility(View.GONE);
            return;
        }
        // Resetting size and timing lets the next ad be measured and timed from scratch.
        mTimeShowNative = -1;
        mWidNative = 0;
        mHeiNative = 0;
        
        if (mNativeView != null) {
            mNativeView.setVisibility(View.GONE);
            // remove from super view
            ViewGroup mSuperView = (ViewGroup) mNativeView.getParent();
            if (mSuperView != null) {
                mSuperView.removeView(mNativeView);
                // The wrapper created in inflateAd is removed as well, so wrappers do not pile up
                // over the content view.
                ViewGroup mTopView = (ViewGroup) mSuperView.getParent();
                if (mTopView != null) {
                    mTopView.removeView(mSuperView);
                }
            }
            mNativeView = null;
        }
        
        if (mNativeLoad != null) {
            mNativeLoad.destroy();
            mNativeLoad = null;
            isRequestNative = false;
        }
        // Preloads the next native ad using the stored screen size.
        requestAdsNative(0, 0);
    }
    
    public int getWidNative() {
        return mWidNative;
    }
    
    public int getHeiNative() {
        return mHeiNative;
    }
    
    // custom view ads
    private void inflateAd () {
        // The wrapper starts INVISIBLE so the ad is laid out and can be measured without being
        // seen. After 1 s its size is read, the ad is set GONE unless it was shown meanwhile, and
        // the wrapper is made visible. A view removed by then is left alone.
        RelativeLayout.LayoutParams mContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The ad is centered inside a wrapper that fills the activity content area.
        RelativeLayout.LayoutParams mViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // media view
        RelativeLayout mMediaView = new RelativeLayout(UnityPlayer.currentActivity);
        mMediaView.setVisibility(View.INVISIBLE);
        // addContentView layers the wrapper over the Unity view.
        UnityPlayer.currentActivity.addContentView(mMediaView, mContainerParams);
        // init native view
        mNativeView = NativeAdView.render(UnityPlayer.currentActivity, mNativeLoad);
        mMediaView.addView(mNativeView, mViewParams);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNativeView == null || mNativeView.getParent() != mMediaView) {
                    return;
                }
                getSizeNative();
                if (mTimeShowNative == -1) {
                    mNativeView.setVisibility(View.GONE);
                }
                mMediaView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }
    
    /**
     * Runs once per ad while mWidNative is 0. It scales the view to a third of the screen height,
     * or to the screen width if that is tighter.
     */
    private void getSizeNative() {
        if (mWidNative == 0) {
            int mWidCurrent = mNativeView.getWidth();
            int mHeiCurrent = mNativeView.getHeight();

            // Example: screen 1080x1920 and view 1000x600 give scale 640/600 ≈ 1.067; the width
            // 1067 fits within 1080, so the scale is kept.
            float scale = (mHeiSrc/3.0f)/mHeiCurrent;
            if (mWidSrc < mWidCurrent*scale) {
                scale = mWidSrc/mWidCurrent;
            }

            // Adding 0.5 before rounding rounds up: 640 becomes round(640.5) = 641 for the height,
            // and about 1066.7 becomes 1067 for the width.
            mWidNative = Math.round(mWidCurrent*scale + 0.5f);
            mHeiNative = Math.round(mHeiCurrent*scale + 0.5f);
            
            // setScale changes only drawing, not layout size, so the reported size comes from
            // mWidNative and mHeiNative, not the view.
            mNativeView.setScaleX(scale);
            mNativeView.setScaleY(scale);
        }
    }
    
    public void requestBanner() {
        // A non-null banner means one is loading or placed, so no second container is added.
        if (mBannerView != null) {
            // loading..
            return;
        }
        this.initAds();
        RelativeLayout.LayoutParams mContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams mViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner sits at the top center of a full-screen container; showBanner later pushes it
        // down with a top margin.
        mViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // banner container
        RelativeLayout mBannerLayout = new RelativeLayout(UnityPlayer.currentActivity);
        mBannerLayout.setVisibility(View.VISIBLE);
        UnityPlayer.currentActivity.addContentView(mBannerLayout, mContainerParams);
        // init banner view
        mBannerView = new AdView(UnityPlayer.currentActivity, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        mBannerLayout.addView(mBannerView, mViewParams);
        mBannerView.loadAd();
        // Kept hidden until the listener decides visibility from AdsHelper.isShowBanner.
        mBannerView.setVisibility(View.GONE);
        // init listener
        AdListener mListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ignore callbacks for a banner already released by onDestroy.
                if (mBannerView == null) {
                    return;
                }
                
                ViewGroup mSuperViewBanner = (ViewGroup) mBannerView.getParent();
                
                if (mSuperViewBanner != null) {
                    mSuperViewBanner.removeView(mBannerView);
                    ViewGroup mTopViewBanner = (ViewGroup) mSuperViewBanner.getParent();
                    if (mTopViewBanner != null) {
                        mTopViewBanner.removeView(mSuperViewBanner);
                    }
                }
                
                // With the banner and its container removed and the field cleared, the work passes
                // to Admode's banner.
                mBannerView = null;
                Admode.getInstance().requestBanner();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                if (mBannerView == null) {
                    return;
                }
                
                // Visibility follows the game's latest intent, so a hide that arrived during
                // loading is honored.
                mBannerView.requestLayout();
                // decide show or hide
                if (AdsHelper.isShowBanner) {
                    showBanner();
                } else {
                    hideBanner();
                }
            }
            @Override
            public void onAdClicked(Ad ad) { }
            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        // config ads
        mBannerView.loadAd(mBannerView.buildLoadAdConfig().withAdListener(mListener).build());
    }
    
    public boolean showBanner() {
        if (mBannerView == null) {
            return false;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: a position of 100.2 gives round(100.7) = 101 pixels of top margin.
                int top = Math.round(AdsHelper.mPositionBanner + 0.5f);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mBannerView.getLayoutParams();
                param.topMargin = top;
                mBannerView.setVisibility(View.VISIBLE);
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
                mBannerView.setVisibility(View.GONE);
            }
        });
    }
    
    public boolean isShowBanner() {
        // Because show and hide are posted, this can lag a call made just before it.
        return mBannerView != null && mBannerView.getVisibility() == View.VISIBLE;
    }
    
    public int getWidthBanner() {
        // Adding 0.5 before rounding raises whole numbers by one; if the SDK reports a height of
        // 50, getHeightBanner returns 51.
        return Math.round(AdSize.BANNER_HEIGHT_50.getWidth() + 0.5f);
    }
    
    public int getHeightBanner() {
        return Math.round(AdSize.BANNER_HEIGHT_50.getHeight() + 0.5f);
    }
    
    /**
     * Destroys each ad object and resets the native state. isInitAds stays true, so the SDK is not
     * initialized again.
     */
    public void onDestroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        
        if (mFullView != null) {
            mFullView.destroy();
            mFullView = null;
        }
        
        if (mRewardView != null) {
            mRewardView.destroy();
            mRewardView = null;
        }
        
        if (mNativeLoad != null) {
            mNativeLoad.destroy();
            mNativeLoad = null;
        }
        mNativeView = null;
        isRequestNative = false;
        mTimeShowNative = -1;
        mWidNative = 0;
    }
}
