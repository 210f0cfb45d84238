// Stand-in for Audience Network's rewarded video (com.facebook.ads.RewardedVideoAd): a show is
// watched to the end, then closed, on the main looper.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends LoadableAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
    }

    public boolean show() {
        final RewardedVideoAdListener listener = mListener;
        MAIN.post(() -> {
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }
}
