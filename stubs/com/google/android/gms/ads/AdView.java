// Stand-in for AdMob's banner (com.google.android.gms.ads.AdView): a plain solid placeholder of
// its size; a load succeeds on the main looper, told to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 150, 70));
    }

    public void setAdSize(AdSize size) {
        setMinimumWidth(size.getWidthInPixels(getContext()));
        setMinimumHeight(size.getHeightInPixels(getContext()));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        sHandler.post(() -> {
            if (mListener != null) {
                mListener.onAdLoaded();
            }
        });
    }
}
