// Stand-in for AdMob's interstitial (com.google.android.gms.ads.InterstitialAd). No ad service
// here: a load succeeds, and a show opens then closes, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        sHandler.post(() -> mListener.onAdLoaded());
    }

    public void show() {
        sHandler.post(() -> {
            mListener.onAdOpened();
            mListener.onAdClosed();
        });
    }
}
