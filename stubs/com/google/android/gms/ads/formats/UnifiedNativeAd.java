// Stand-in for AdMob's native ad (com.google.android.gms.ads.formats.UnifiedNativeAd);
// TemplateView draws it.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public void destroy() {
    }
}
