// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds). No ad service here: initialisation
// completes on the main looper, after which every placement is ready; a show starts and then
// finishes (completed) on the main looper, told to every listener.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }
    public enum UnityAdsError { NOT_INITIALIZED }

    private static final List<IUnityAdsListener> sListeners = new ArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean sInitialized = false;

    public static void addListener(IUnityAdsListener listener) {
        sListeners.add(listener);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        sHandler.post(() -> sInitialized = true);
    }

    public static boolean isReady(String placementId) {
        return sInitialized;
    }

    public static void show(Activity activity, final String placementId) {
        sHandler.post(() -> {
            for (IUnityAdsListener listener : sListeners) {
                listener.onUnityAdsStart(placementId);
            }
            for (IUnityAdsListener listener : sListeners) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
