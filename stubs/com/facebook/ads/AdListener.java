// Stand-in for Audience Network's ad callbacks (com.facebook.ads.AdListener).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}
