// Stand-in for Audience Network's native ad renderer (com.facebook.ads.NativeAdView): a plain
// solid placeholder of the native format's size (300x250 dp), so scaling has something to measure.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAdView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(300 * density));
        setMinimumHeight(Math.round(250 * density));
        setBackgroundColor(Color.rgb(110, 60, 170));
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdView(context);
    }
}
