// Stand-in for Audience Network's banner (com.facebook.ads.AdView): a plain solid placeholder of
// its size; a load with a listener succeeds on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener mListener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.getWidth() * density));
        setMinimumHeight(Math.round(size.getHeight() * density));
        setBackgroundColor(Color.rgb(30, 60, 140));
    }

    public class LoadConfig {
        public LoadConfig withAdListener(AdListener listener) {
            mListener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(LoadConfig config) {
        final AdListener listener = mListener;
        if (listener != null) {
            LoadableAd.MAIN.post(() -> listener.onAdLoaded(this));
        }
    }

    public void destroy() {
        mListener = null;
    }
}
