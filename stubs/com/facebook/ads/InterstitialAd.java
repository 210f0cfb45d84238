// Stand-in for Audience Network's interstitial (com.facebook.ads.InterstitialAd): a show is
// displayed, then dismissed, on the main looper.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        final InterstitialAdListener listener = mListener;
        MAIN.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }
}
