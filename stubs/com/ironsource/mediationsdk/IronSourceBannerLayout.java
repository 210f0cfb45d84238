// Stand-in for ironSource's banner view (com.ironsource.mediationsdk.IronSourceBannerLayout): a
// plain solid placeholder of the banner's size, so layout has something to measure.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener mListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.getWidth() * density));
        setMinimumHeight(Math.round(size.getHeight() * density));
        setBackgroundColor(Color.rgb(40, 110, 200));
    }

    public void setBannerListener(BannerListener listener) {
        mListener = listener;
    }

    public BannerListener getBannerListener() {
        return mListener;
    }
}
