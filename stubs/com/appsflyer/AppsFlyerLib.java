// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib): no attribution server
// here, so it accepts init and tracking and logs them under the tag "AppsFlyer".
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i("AppsFlyer", "init " + devKey + " listener " + (listener != null));
        return this;
    }

    public void startTracking(Activity activity) {
        Log.i("AppsFlyer", "startTracking " + activity.getClass().getSimpleName());
    }
}
