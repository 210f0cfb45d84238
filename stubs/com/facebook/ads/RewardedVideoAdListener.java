// Stand-in for Audience Network's rewarded video callbacks (com.facebook.ads).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();
    void onRewardedVideoClosed();
}
