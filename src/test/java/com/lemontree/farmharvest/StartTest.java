/*
 * Checks what one start of AppActivity sets up: the Facebook SDK and app events, the AppPush
 * notification channel, analytics with an app_start count, preloading of seven interstitials and
 * four rewarded videos, the two billing queries, and four hidden overlays in the content view. A
 * second start must raise the app_start count to 2.
 */
package com.lemontree.farmharvest;

import static org.junit.Assert.*;
import static com.lemontree.farmharvest.Game.*;

import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startSetsUpEveryServiceAndTheOverlays() {
		AppActivity activity = start().get();

		assertEquals(Arrays.asList("sdkInitialize com.lemontree.farmharvest"), log("FacebookSdk"));
		assertEquals(Arrays.asList("activateApp com.lemontree.farmharvest"), log("AppEventsLogger"));
		assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("AppPush"));
		assertEquals(Arrays.asList("init com.lemontree.farmharvest", "onEvent app_start 1", "onResume AppActivity"),
				log("UMGameAgent"));
		// Only these seven interstitial units are preloaded; the dailyquest and starreward codes
		// that RulesTest maps are not among them.
		assertEquals(Arrays.asList("load YOUR_AD_UNIT_ID_INTERS_WIN_1", "load YOUR_AD_UNIT_ID_INTERS_FAIL_1",
				"load YOUR_AD_UNIT_ID_INTERS_WIN_2", "load YOUR_AD_UNIT_ID_INTERS_FAIL_2",
				"load YOUR_AD_UNIT_ID_INTERS_DAILY_REWARD", "load YOUR_AD_UNIT_ID_INTERS_SPIN",
				"load YOUR_AD_UNIT_ID_INTERS_MAIN"), log("MoPubInterstitial"));
		assertEquals(Arrays.asList("initialize", "load YOUR_AD_UNIT_ID_VIDEO_COIN", "load YOUR_AD_UNIT_ID_VIDEO_LIFT",
				"load YOUR_AD_UNIT_ID_VIDEO_RELIVE", "load YOUR_AD_UNIT_ID_VIDEO_SPIN"), log("MoPubRewardedVideos"));
		// Billing first checks support and then asks for existing purchases, both for the app's
		// package.
		assertEquals(Arrays.asList("isBillingSupported com.lemontree.farmharvest",
				"getPurchases com.lemontree.farmharvest"), log("InAppBillingService"));
		assertEquals(Arrays.asList("loadAds YOUR_PLACEMENT_ID_NATIVE_PAUSE", "loadAds YOUR_PLACEMENT_ID_NATIVE_LOADING",
				"loadAds YOUR_PLACEMENT_ID_NATIVE_BUY", "loadAds YOUR_PLACEMENT_ID_NATIVE_EXIT"), log("NativeAdsManager"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The four children match the four native placements loaded above, and every one begins
		// hidden.
		assertEquals(4, content.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(View.GONE, content.getChildAt(i).getVisibility());
		}

		// The app_start count is kept across activities within a test, so a second start logs
		// app_start 2.
		start();
		assertTrue(log("UMGameAgent").contains("onEvent app_start 2"));
	}
}
