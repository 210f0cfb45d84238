// Stand-in for AdMob's reward value (com.google.android.gms.ads.rewarded.RewardItem): nothing
// reads it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
