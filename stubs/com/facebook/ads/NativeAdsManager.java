/*
 * Stand-in for Facebook Audience Network's NativeAdsManager (an ad service that is not here). loadAds always
 * fills; onAdsLoaded is posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NativeAdsManager {
    private static final String TAG = "NativeAdsManager";
    private final String placementId;
    private Listener listener;
    private boolean loaded;

    public interface Listener {
        void onAdsLoaded();
        void onAdError(AdError error);
    }

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
        Log.i(TAG, "loadAds " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdsLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }
}
