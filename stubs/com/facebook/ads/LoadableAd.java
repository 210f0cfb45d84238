// Stand-in part of Audience Network (com.facebook.ads): what its interstitial, rewarded and native
// ads share. No ad service here, so a load succeeds on the main looper; a destroyed ad is
// invalidated and its pending load reports nothing.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class LoadableAd<L extends AdListener> implements Ad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected L mListener;
    private boolean mDestroyed = false;

    public LoadAdConfig<L> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        final L listener = config.mListener;
        mListener = listener;
        MAIN.post(() -> {
            if (!mDestroyed) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdInvalidated() {
        return mDestroyed;
    }

    public void destroy() {
        mDestroyed = true;
    }
}
