/*
 * Keeps one MoPub interstitial per placement code in a static map, creating, listening to and
 * loading each one when it is first needed. init preloads the seven interstitial codes from
 * AdConfig. show plays a ready ad or otherwise starts a load, and load creates a missing entry.
 * One shared listener reloads an ad after a failed load or after it is shown, so each entry tries
 * to be ready for the next show. getInstance must run first, because that is where the map is
 * created.
 */
package com.android.ad;

import android.app.Activity;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.HashMap;
import java.util.Map;

public class Inters {

    private static String TAG = "Inters";

    /**
     * Keyed by AdConfig code. It is created lazily in getInstance rather than when the class
     * loads.
     */
    private static Map<Integer, MoPubInterstitial> interstitialsMap;
    private static Inters instance = new Inters();

    private Inters() {
    }

    /**
     * Because the constructor is private and the instance is only handed out here, any caller
     * holding the instance has already passed this null check.
     */
    public static final Inters getInstance() {
        if (interstitialsMap == null) {
            interstitialsMap = new HashMap<>();
        }
        return instance;
    }

    /**
     * Calling init again replaces every existing entry with a fresh object, because putIntersToMap
     * puts unconditionally.
     */
    public void init(Activity activity) {
        putIntersToMap(activity, AdConfig.INTERS_WIN_1);
        putIntersToMap(activity, AdConfig.INTERS_FAIL_1);
        putIntersToMap(activity, AdConfig.INTERS_WIN_2);
        putIntersToMap(activity, AdConfig.INTERS_FAIL_2);

        putIntersToMap(activity, AdConfig.INTERS_DAILY_REWARD);
        putIntersToMap(activity, AdConfig.INTERS_SPIN);
        putIntersToMap(activity, AdConfig.INTERS_MAIN);
    }

    /**
     * A known but unready ad is not shown; the call only triggers a load, so the caller gets no ad
     * this time and must call show again later.
     */
    public void show(int location, Activity activity) {
        Log.d(TAG, "Interstitial show");
        if (interstitialsMap.containsKey(location)) {
            MoPubInterstitial tempInterstitial = interstitialsMap.get(location);
            if (tempInterstitial.isReady()) {
                Log.d(TAG, "Interstitial show isReady " + location);
                tempInterstitial.show();
            }
            else{
                Log.i(TAG, "Interstitial show noReady " + location);
                tempInterstitial.load();
            }
        }
        else {
            Log.d(TAG, "Don't have Interstitial Object");
            // An unknown code is created and loaded here, so the first show for a code never
            // displays anything.
            load(location, activity);
        }
    }

    /**
     * A ready ad is left alone, so repeated load calls never discard an ad that has already
     * loaded.
     */
    public void load(int location, Activity activity) {
        Log.d(TAG, "Interstitial load");
        if (interstitialsMap.containsKey(location)) {
            if (!interstitialsMap.get(location).isReady()) {
                interstitialsMap.get(location).load();
            }
        } else {
            putIntersToMap(activity, location);
        }
    }

    private void putIntersToMap(Activity activity, int key) {
        // A code missing from AdConfig produces an interstitial for unit id "-1".
        MoPubInterstitial moPubInterstitial = new MoPubInterstitial(activity, AdConfig.getAdUNIT(key));
        // The listener is static and shared, so callbacks can tell placements apart only through
        // their interstitial argument.
        moPubInterstitial.setInterstitialAdListener(listener);
        moPubInterstitial.load();
        // Stored after the load starts, replacing any previous object under the same key.
        interstitialsMap.put(key, moPubInterstitial);
    }


    private static MoPubInterstitial.InterstitialAdListener listener = new MoPubInterstitial
            .InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            Log.d(TAG, "InterstitialAd onInterstitialLoaded");
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode
                errorCode) {
            Log.d(TAG, "InterstitialAd onInterstitialFailed");
            // Retries at once with no delay or retry limit, so repeated failures keep triggering
            // new loads.
            if (!interstitial.isReady()) {
                interstitial.load();
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            Log.d(TAG, "InterstitialAd onInterstitialShown");
            // Starts loading the next ad as soon as one is displayed.
            if (!interstitial.isReady()) {
                interstitial.load();
            }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            Log.d(TAG, "InterstitialAd onInterstitialClicked");
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            Log.d(TAG, "InterstitialAd onInterstitialDismissed");
        }
    };
}
