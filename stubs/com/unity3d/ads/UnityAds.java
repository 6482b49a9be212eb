// Stand-in for Unity Ads SDK (not served here): UnityAds initialize, load and show.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    private static boolean initialized;

    private UnityAds() {
    }

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR,
        INVALID_ARGUMENT
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED,
        INTERNAL_ERROR
    }

    public enum UnityAdsShowError {
        NOT_INITIALIZED,
        INTERNAL_ERROR
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED,
        SKIPPED
    }

    /** Initialized when gameId is non-null and non-empty; a null or empty gameId leaves it not initialized. */
    public static void initialize(Context context, String gameId) {
        initialized = gameId != null && !gameId.isEmpty();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Posts onUnityAdsAdLoaded when initialized, else onUnityAdsFailedToLoad with INITIALIZE_FAILED. */
    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final boolean loaded = initialized;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded) {
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED,
                        "Unity Ads is not initialized");
            }
        });
    }

    /** Posts onUnityAdsShowStart, then onUnityAdsShowComplete with COMPLETED. */
    public static void show(Activity activity, final String placementId, UnityAdsShowOptions showOptions,
            final IUnityAdsShowListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onUnityAdsShowStart(placementId));
        handler.post(() -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
    }
}
