/*
 * Maps integer placement codes to the ad unit or placement id strings handed to the ad SDK. The
 * static block fills one shared map when the class loads, and getAdUNIT looks codes up in it.
 * Codes are grouped by range: 1001–1013 for interstitials, 2001–2004 for rewarded videos and
 * 3001–3004 for native placements.
 */
package com.android.ad;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    public static final int INTERS_WIN_1     = 1001;
    public static final int INTERS_FAIL_1    = 1002;
    public static final int INTERS_WIN_2     = 1003;
    public static final int INTERS_FAIL_2    = 1004;
    public static final int INTERS_DAILY_REWARD    = 1011;
    public static final int INTERS_SPIN    = 1012;
    public static final int INTERS_MAIN    = 1013;

    public static final int VIDEO_COIN   = 2001;
    public static final int VIDEO_LIFE   = 2002;
    public static final int VIDEO_RELIVE = 2003;
    public static final int VIDEO_SPIN   = 2004;

    public static final int NATIVE_EXIT = 3001;
    public static final int NATIVE_PAUSE = 3002;
    public static final int NATIVE_LOADING = 3003;
    public static final int NATIVE_BUY = 3004;


    /**
     * Created eagerly. The class holds no instance state, and every member used elsewhere is
     * static.
     */
    private static AdConfig instance = new AdConfig();

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return instance;
    }


    /**
     * Public and mutable, so any class can add or replace entries, and lookups always read the
     * current contents.
     */
    public static Map<Integer, String> adMap = new HashMap<>();

    static {
        adMap.put(INTERS_WIN_1    , "YOUR_AD_UNIT_ID_INTERS_WIN_1");
        adMap.put(INTERS_WIN_2     , "YOUR_AD_UNIT_ID_INTERS_WIN_2");
        adMap.put(INTERS_FAIL_1    , "YOUR_AD_UNIT_ID_INTERS_FAIL_1");
        adMap.put(INTERS_FAIL_2    , "YOUR_AD_UNIT_ID_INTERS_FAIL_2");
        adMap.put(INTERS_DAILY_REWARD    , "YOUR_AD_UNIT_ID_INTERS_DAILY_REWARD");
        adMap.put(INTERS_SPIN    , "YOUR_AD_UNIT_ID_INTERS_SPIN");
        adMap.put(INTERS_MAIN    , "YOUR_AD_UNIT_ID_INTERS_MAIN");

        adMap.put(VIDEO_COIN	, "YOUR_AD_UNIT_ID_VIDEO_COIN");
        adMap.put(VIDEO_LIFE	, "YOUR_AD_UNIT_ID_VIDEO_LIFT");
        adMap.put(VIDEO_RELIVE, "YOUR_AD_UNIT_ID_VIDEO_RELIVE");
        adMap.put(VIDEO_SPIN  , "YOUR_AD_UNIT_ID_VIDEO_SPIN");

        adMap.put(NATIVE_EXIT, "YOUR_PLACEMENT_ID_NATIVE_EXIT");
        adMap.put(NATIVE_PAUSE, "YOUR_PLACEMENT_ID_NATIVE_PAUSE");
        adMap.put(NATIVE_LOADING, "YOUR_PLACEMENT_ID_NATIVE_LOADING");
        adMap.put(NATIVE_BUY, "YOUR_PLACEMENT_ID_NATIVE_BUY");
    }

    /**
     * Returns the string stored for a code, or "-1" when the code has no entry; for example,
     * getAdUNIT(1005) gives "-1". Both ad classes pass the result straight to the SDK without
     * checking for "-1".
     */
    public static String getAdUNIT(int location) {
        if (adMap.containsKey(location))
            return adMap.get(location);
        return "-1";
    }
}
