// Stand-in for Audience Network's initialisation (com.facebook.ads.AudienceNetworkAds): logged
// under the tag "AudienceNetwork".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i("AudienceNetwork", "initialize");
    }
}
