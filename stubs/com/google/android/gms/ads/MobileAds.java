// Stand-in for AdMob's initialisation (com.google.android.gms.ads.MobileAds): logged under the tag
// "MobileAds".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize");
    }
}
