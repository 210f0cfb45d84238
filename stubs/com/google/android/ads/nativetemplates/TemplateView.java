// Stand-in for AdMob's native template view (com.google.android.ads.nativetemplates.TemplateView):
// a plain solid placeholder of the native format's size (300x250 dp), so scaling has something
// to measure.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    private UnifiedNativeAd mNativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(300 * density));
        setMinimumHeight(Math.round(250 * density));
        setBackgroundColor(Color.rgb(20, 140, 140));
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        mNativeAd = ad;
    }

    public void destroyNativeAd() {
        mNativeAd.destroy();
    }
}
