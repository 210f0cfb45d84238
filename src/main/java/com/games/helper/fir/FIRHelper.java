/*
 * Loads remote config values and hands them to the ad helper. The constructor sets a one-hour
 * minimum fetch interval and in-app defaults from an XML resource. getIdxAds then fetches and
 * activates, and its completion callback reads four string keys and passes each to AdsHelper. Both
 * steps share the one FirebaseRemoteConfig held by the lazily created singleton.
 */
package com.games.helper.fir;

import androidx.annotation.NonNull;

import com.games.helper.ads.AdsHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.player.UnityPlayer;

import icc.bubble.game.egg.shooter.R;

public class FIRHelper {
    private static FIRHelper mInstance = null;
    private FirebaseRemoteConfig mFirRemoteConfig = null;

    /**
     * The first call runs the constructor, so remote config settings and defaults are applied
     * before any fetch made through this instance.
     */
    public static FIRHelper getInstance()
    {
        if(mInstance == null)
            mInstance = new FIRHelper();
        return mInstance;
    }

    public FIRHelper()
    {
        mFirRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With 3600 seconds, a fetchAndActivate within an hour of the last successful fetch reuses
        // cached values instead of contacting the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirRemoteConfig.setDefaultsAsync(R.xml.remote_config_default);
    }

    public void getIdxAds()
    {
        mFirRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(UnityPlayer.currentActivity, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    // This runs on success and on failure alike, so when fetching fails AdsHelper
                    // still gets the previously active or default values.
                    FIRHelper.this.getParamRemoteConfig();
                }
            });
    }

    private void getParamRemoteConfig()
    {
        String easy = mFirRemoteConfig.getString("easy");
        String normal = mFirRemoteConfig.getString("normal");
        String hard = mFirRemoteConfig.getString("hard");
        String promoEnable = mFirRemoteConfig.getString("promo_enable");
        // The slots are not in key order: 0 gets "normal", 1 gets "hard" and 2 gets "easy", so
        // changing these indexes changes which setting each ad slot uses.
        AdsHelper.javaOnIdxShowAds(0, normal);
        AdsHelper.javaOnIdxShowAds(1, hard);
        AdsHelper.javaOnIdxShowAds(2, easy);
        AdsHelper.javaOnSetting(promoEnable);
    }
}
