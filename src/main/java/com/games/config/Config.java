/*
 * Holds the app and ad-unit identifiers for each ad network the game uses, read as static fields
 * by the ad helpers. Admode skips a request whose AdMob identifier string is empty.
 */
package com.games.config;

public class Config {

    /**
     * Unlike the other identifiers, the AdMob ones are not final, so they can be reassigned before
     * the first request.
     */
    public static String ADMODE_ID = "YOUR_ADMOB_APP_ID";
    public static String ADMODE_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static String ADMODE_FULL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String ADMODE_GIFT_ID = "YOUR_ADMOB_REWARDED_ID";
    public static String ADMODE_NATIVE_ID = "YOUR_ADMOB_NATIVE_ID";

    public static final String IRON_KEY = "YOUR_IRONSOURCE_APP_KEY";

    public static final String FB_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String FB_ADS_BANNER_ID = "YOUR_FACEBOOK_BANNER_ID";
    public static final String FB_ADS_FULL_ID = "YOUR_FACEBOOK_INTERSTITIAL_ID";
    public static final String FB_ADS_GIFT_ID = "YOUR_FACEBOOK_REWARDED_ID";
    public static final String FB_ADS_NATIVE_ID = "YOUR_FACEBOOK_NATIVE_ID";

    public static final String UNITY_ADS_ID = "YOUR_UNITY_ADS_GAME_ID";
    public static final String UNITY_ADS_GIFT = "rewardedVideo";
    public static final String UNITY_ADS_FULL = "video";
}
