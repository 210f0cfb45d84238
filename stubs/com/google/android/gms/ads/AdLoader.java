// Stand-in for AdMob's native ad loader (com.google.android.gms.ads.AdLoader). No ad service
// here: a load finishes on the main looper with a native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeListener;
    private boolean mLoading = false;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
        mNativeListener = nativeListener;
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            mNativeListener = listener;
            return this;
        }

        /**
         * The listener is dropped, so load failures and ad events never reach it, unlike AdMob,
         * which reports them there.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mNativeListener);
        }
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        sHandler.post(() -> {
            mLoading = false;
            mNativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
        });
    }

    public boolean isLoading() {
        return mLoading;
    }
}
