// Stand-in for Audience Network's banner (com.facebook.ads.AdView): a plain solid placeholder of
// its size; a load with a listener succeeds on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.getWidth() * density));
        setMinimumHeight(Math.round(size.getHeight() * density));
        setBackgroundColor(Color.rgb(30, 60, 140));
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd() {
        loadAd(buildLoadAdConfig());
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        final AdListener listener = config.mListener;
        if (listener != null) {
            LoadableAd.MAIN.post(() -> listener.onAdLoaded(this));
        }
    }

    public void destroy() {
    }
}
