/*
 * Static bridge between the Unity game and several ad networks. The game picks a network with an
 * integer type constant, and each call is forwarded to that network's singleton. Init, request,
 * native-removal and banner-request calls are posted to the Unity activity's UI thread. Show and
 * query calls are made directly and return at once. Results go back through the javaOn methods,
 * which post a delayed UnitySendMessage to the "AdsManager" object. Banner intent, position and a
 * cached height live in static fields that the showBanner, hideBanner and getHeightBanner calls
 * share with the network classes.
 */
package com.games.helper.ads;

import android.os.Handler;
import android.os.Looper;

import com.games.helper.fir.FIRHelper;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.UnityPlayer;

public class AdsHelper {
    /**
     * Network selectors used both as switch keys below and as the second number in the messages
     * sent to Unity. Not every method handles every value, and an unhandled value falls to the
     * default branch, which does nothing or returns false or 0.
     */
    public static final int ADS_TYPE_ADMODE = 0;
    public static final int ADS_TYPE_FB = 1;
    public static final int ADS_TYPE_UNITY = 2;
    public static final int ADS_TYPE_IRON = 3;
    
    /**
     * Event codes sent as the first number of the javaOnShowFull and javaOnShowGift payloads;
     * FBAds sends LOADFAIL on errors, WILL_SHOW, DID_DIS, NOT_COM and COM.
     */
    public static final int ADS_S_LOADFAIL = 0;
    public static final int ADS_S_LOAD_OK = 1;
    public static final int ADS_S_WILL_SHOW = 2;
    public static final int ADS_S_DID_CLICK = 3;
    public static final int ADS_S_NOT_COM = 4;
    public static final int ADS_S_COM = 5;
    public static final int ADS_S_WILL_DIS = 6;
    public static final int ADS_S_DID_DIS = 7;
    public static final int ADS_S_START_FAIL = 8;
    
    /**
     * Last banner intent from the game; FBAds reads it when a banner finishes loading to decide
     * whether to show or hide it.
     */
    public static boolean isShowBanner = false;
    /**
     * Top offset passed to showBanner; FBAds rounds it into the banner's top margin, so the
     * default of -1 becomes 0.
     */
    public static float mPositionBanner = -1;
    public static int mWidBanner = 0;
    /**
     * Cached banner height; 0 means not computed yet, so getHeightBanner queries the networks
     * again.
     */
    public static int mHeiBanner = 0;
    
    /**
     * Main-thread handler used to delay every message sent back to Unity.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Runs the FIRHelper index lookup on the UI thread.
     */
    public static void getIdxShowAds() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FIRHelper.getInstance().getIdxAds();
            }
        });
    }
    
    /**
     * Covers all four types, unlike the request methods below.
     */
    public static void initAds(final int type) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case ADS_TYPE_ADMODE:
                        Admode.getInstance().initAds();
                        break;
                    case ADS_TYPE_FB:
                        FBAds.getInstance().initAds();
                        break;
                    case ADS_TYPE_UNITY:
                        UnityAdsHeler.getInstance().initAds();
                        break;
                    case ADS_TYPE_IRON:
                        IronSourceAds.getInstance().initAds();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    /**
     * Has no Unity case, so type 2 does nothing here, while showFullWithType still forwards it.
     */
    public static void requestAdsFull(final int type) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case ADS_TYPE_ADMODE:
                        Admode.getInstance().requestAdsFull();
                        break;
                    case ADS_TYPE_FB:
                        FBAds.getInstance().requestAdsFull();
                        break;
                    case ADS_TYPE_IRON:
                        IronSourceAds.getInstance().requestAdsFull();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    /**
     * Not posted to the UI thread; the FB implementation posts its own show and returns true as
     * soon as it holds a loaded ad. Unknown types return false.
     */
    public static boolean showFullWithType(int type) {
        boolean isShow = false;
        switch (type) {
            case ADS_TYPE_ADMODE:
                isShow = Admode.getInstance().showAdsFull();
                break;
            case ADS_TYPE_FB:
                isShow = FBAds.getInstance().showAdsFull();
                break;
            case ADS_TYPE_UNITY:
                isShow = UnityAdsHeler.getInstance().showAdsFull();
                break;
            case ADS_TYPE_IRON:
                isShow = IronSourceAds.getInstance().showAdsFull();
                break;
            default:
                break;
        }
        return isShow;
    }
    
    /**
     * Only the Admode and FB types are forwarded; other types are ignored.
     */
    public static void requestAdsGift(final int type) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case ADS_TYPE_ADMODE:
                        Admode.getInstance().requestAdsGift();
                        break;
                    case ADS_TYPE_FB:
                        FBAds.getInstance().requestAdsGift();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    public static boolean showGiftWithType(int type) {
        boolean isShow = false;
        switch (type) {
            case ADS_TYPE_ADMODE:
                isShow = Admode.getInstance().showAdsGift();
                break;
            case ADS_TYPE_FB:
                isShow = FBAds.getInstance().showAdsGift();
                break;
            case ADS_TYPE_UNITY:
                isShow = UnityAdsHeler.getInstance().showAdsGift();
                break;
            case ADS_TYPE_IRON:
                isShow = IronSourceAds.getInstance().showAdsGift();
                break;
            default:
                break;
        }
        return isShow;
    }
    
    /**
     * FB stores the screen size from the first call whose height is at least 1 and sizes the
     * native ad from it.
     */
    public static void requestAdsNative(final int type, final int widSrc, final int heiSrc) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case ADS_TYPE_ADMODE:
                        Admode.getInstance().requestAdsNative(widSrc, heiSrc);
                        break;
                    case ADS_TYPE_FB:
                        FBAds.getInstance().requestAdsNative(widSrc, heiSrc);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    /**
     * Returns false for any type other than Admode or FB.
     */
    public static boolean showAdsNative(int type) {
        boolean isShow = false;
        switch (type) {
            case ADS_TYPE_ADMODE:
                isShow = Admode.getInstance().showAdsNative();
                break;
            case ADS_TYPE_FB:
                isShow = FBAds.getInstance().showAdsNative();
                break;
            default:
                break;
        }
        return isShow;
    }
    
    /**
     * Posted to the UI thread because the FB removal detaches views.
     */
    public static void removeNative(final int type) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case ADS_TYPE_ADMODE:
                        Admode.getInstance().removeAdsNative();
                        break;
                    case ADS_TYPE_FB:
                        FBAds.getInstance().removeAdsNative();
                        break;
                        default:
                            break;
                }
            }
        });
    }
    
    /**
     * True once the network holds a rendered native view, which can be before its size is
     * measured.
     */
    public static boolean checkShowNative(int type) {
        boolean isShow = false;
        switch (type) {
            case ADS_TYPE_ADMODE:
                isShow = Admode.getInstance().checkShowNative();
                break;
            case ADS_TYPE_FB:
                isShow = FBAds.getInstance().checkShowNative();
                break;
            default:
                break;
        }
        return isShow;
    }
    
    /**
     * 0 for unsupported types and until the network has measured its native view.
     */
    public static int getWidNative(int type) {
        int wid = 0;
        switch (type) {
            case ADS_TYPE_ADMODE:
                wid = Admode.getInstance().getWidNative();
                break;
            case ADS_TYPE_FB:
                wid = FBAds.getInstance().getWidNative();
                break;
            default:
                break;
        }
        return wid;
    }
    
    /**
     * Same rules as getWidNative, for the height.
     */
    public static int getHeiNative(int type) {
        int hei = 0;
        switch (type) {
            case ADS_TYPE_ADMODE:
                hei = Admode.getInstance().getHeiNative();
                break;
            case ADS_TYPE_FB:
                hei = FBAds.getInstance().getHeiNative();
                break;
            default:
                break;
        }
        return hei;
    }
    
    /**
     * Only IronSource is asked here; FB banners are requested through FBAds directly.
     */
    public static void requestBanner() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IronSourceAds.getInstance().requestBanner();
            }
        });
    }
    
    /**
     * Intent and position are stored before IronSource is asked, so any banner that loads later
     * can read them. A new banner is requested when IronSource reports that it could not show one.
     */
    public static void showBanner(float dp) {
        isShowBanner = true;
        mPositionBanner = dp;
        if (!IronSourceAds.getInstance().showBanner()) {
            requestBanner();
        }
    }
    
    /**
     * Clearing the flag first makes a banner that loads later start hidden.
     */
    public static void hideBanner() {
        isShowBanner = false;
        IronSourceAds.getInstance().hideBanner();
    }
    
    /**
     * Computed once, then cached while positive. Integer division adds the padding, so a height of
     * 50 returns 50 + 2 = 52, and heights under 25 get none.
     */
    public static int getHeightBanner() {
        if (mHeiBanner > 0) {
            // with padding 4%
            return mHeiBanner + mHeiBanner/25;
        }
        
        // Takes the larger of the FB and Admode heights; if both are 0 the cache stays 0 and is
        // recomputed on the next call.
        int mFBHei = FBAds.getInstance().getHeightBanner();
        int mAdsHei = Admode.getInstance().getHeightBanner();
        
        if (mFBHei > mAdsHei) {
            mHeiBanner = mFBHei;
        } else {
            mHeiBanner = mAdsHei;
        }
        // with padding 4%
        return mHeiBanner + mHeiBanner/25;
    }
    
    /**
     * Reflects only the IronSource banner.
     */
    public static boolean isShowingBanner() {
        return IronSourceAds.getInstance().isShowBanner();
    }
    
    /**
     * Every javaOn method posts with a delay (200 ms here, 500 ms for gifts) on the main handler,
     * so Unity receives events after the current UI work finishes.
     */
    public static void javaOnShowBanner() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("AdsManager", "javaOnShowBanner", "");
            }
        }, 200);
    }
    
    /**
     * Payload is state and type joined by a hyphen, e.g. ADS_S_DID_DIS from FB gives "7-1".
     */
    public static void javaOnShowFull(final int state, final int type) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("AdsManager", "javaOnShowFull", state + "-" + type);
            }
        }, 200);
    }
    
    public static void javaOnShowGift(final int state, final int type) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("AdsManager", "javaOnShowGift", state + "-" + type);
            }
        }, 500);
    }
    
    /**
     * Joins the int and string with a hyphen, without changing the string.
     */
    public static void javaOnIdxShowAds(final int typeFull, final String typeSrcs) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("AdsManager", "javaOnIdxShowAds", typeFull + "-" + typeSrcs);
            }
        }, 200);
    }
    
    /**
     * The JSON string is forwarded unchanged.
     */
    public static void javaOnSetting(final String json) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("AdsManager", "javaOnSetting", json);
            }
        }, 200);
    }
    
    /**
     * Only the FB singleton and the IronSource banner are released here.
     */
    public static void onDestroy() {
        FBAds.getInstance().onDestroy();
        IronSourceAds.getInstance().destroyBanner();
    }
    
    /**
     * IronSource receives each resume and pause with the current Unity activity.
     */
    public static void onResume() {
        IronSource.onResume(UnityPlayer.currentActivity);
    }
    
    public static void onPause() {
        IronSource.onPause(UnityPlayer.currentActivity);
    }
}
