// Stand-in for Audience Network's native ad (com.facebook.ads.NativeAd); NativeAdView draws it.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends LoadableAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
    }
}
