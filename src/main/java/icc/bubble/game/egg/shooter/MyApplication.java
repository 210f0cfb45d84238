/*
 * Initializes AppsFlyer when the process starts, with the key from R.string.appsflyer_id and a
 * conversion listener whose four callbacks are empty, so attribution results arrive but are not
 * used. Extending MultiDexApplication sets up multidex loading for the app. Tracking itself starts
 * later, from UnityPlayerActivity.onCreate.
 */
package icc.bubble.game.egg.shooter;

import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(final Map<String, Object> conversionData) {

            }

            @Override
            public void onConversionDataFail(final String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(final Map<String, String> attributionData) {

            }

            @Override
            public void onAttributionFailure(final String errorMessage) {

            }
        };
        // Running in Application.onCreate puts this before any activity, so the startTracking call
        // in UnityPlayerActivity finds the library initialized.
        AppsFlyerLib.getInstance().init(this.getString(R.string.appsflyer_id), conversionListener ,this);
    }
}
