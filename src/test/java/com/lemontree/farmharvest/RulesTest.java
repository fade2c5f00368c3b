/*
 * Checks how eventcodes map to numeric ad locations, that bad or incomplete messages are logged
 * and skipped without stopping the next ones, and which activity results billing acts on.
 */
package com.lemontree.farmharvest;

import static org.junit.Assert.*;
import static com.lemontree.farmharvest.Game.*;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void eventCodesMapToAdLocations() throws Exception {
		start();
		ShadowLog.clear();
		String[] codes = { "inters_win1", "inters_fail1", "inters_win2", "inters_fail2", "inters_dailyreward",
				"inters_spin", "inters_dailyquest", "inters_starreward", "video_coin", "video_life2", "video_spin3",
				"video_relive", "1005", "inters_other" };
		for (String code : codes) {
			send("sendAdActions", ad("Mapped", code));
		}
		List<String> locations = new ArrayList<String>();
		for (String message : log("NDKUtil")) {
			if (message.startsWith("location : ")) {
				// Takes the text between "location : " (11 characters) and the next space, for
				// example 1001 for inters_win1.
				locations.add(message.substring(11, message.indexOf(' ', 11)));
			}
		}
		// Some codes share a location (inters_dailyquest and inters_starreward both give 1013), a
		// numeric code such as 1005 passes through unchanged, and an unknown code gives -1.
		assertEquals(Arrays.asList("1001", "1002", "1003", "1004", "1011", "1012", "1013", "1013", "2001", "2002",
				"2004", "2003", "1005", "-1"), locations);

		send("sendAdActions", ad("Interstitial", "inters_other"));
		// An interstitial for an unmapped code loads the unit -1 and shows nothing.
		assertEquals(Arrays.asList("load -1"), log("MoPubInterstitial"));
	}

	@Test
	public void harmlessMistakesAreLoggedAndSkipped() throws Exception {
		start();
		ShadowLog.clear();
		send("sendAdActions", null);
		send("userActions", null);
		send("sendAdActions", "not json");
		send("userActions", "{\"info\":\"12\",\"to_group\":\"Ads_Group\"}");
		// Even without to_group this message is handled: it is the only one of the five to reach
		// the ad code, showing the win2 interstitial.
		send("sendAdActions", "{\"type\":\"Interstitial\",\"eventcode\":\"inters_win2\"}");
		List<String> ndk = log("NDKUtil");
		assertTrue(ndk.contains("sendAdActions obj is null.."));
		assertTrue(ndk.contains("userActions obj is null.."));
		assertTrue(ndk.stream().anyMatch(m -> m.startsWith("sendAdActions error")));
		assertTrue(ndk.stream().anyMatch(m -> m.startsWith("userActions is error")));
		assertEquals(Arrays.asList("show YOUR_AD_UNIT_ID_INTERS_WIN_2"), log("MoPubInterstitial"));
	}

	@Test
	public void onlyBillingsSignedResultsReachBilling() throws Exception {
		AppActivity activity = start().get();
		send("sendAdActions", ad("Buy", "1002"));
		// One failure callback arrives for the Buy; later, received asks for 3 but gets 2 after
		// all its polls, which shows that request 1 added nothing.
		assertEquals(1, received("BuyCallBack", 1).size());

		activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
		Intent forged = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"coins\",\"purchaseToken\":\"t\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
		activity.onActivityResult(10001, Activity.RESULT_OK, forged);
		// the forged purchase fails; the result of request 1 is not billing's and sends nothing
		assertEquals(Arrays.asList("{\"BuyCallBack\":{\"resultCode\":-1,\"sku\":1002}}",
				"{\"BuyCallBack\":{\"resultCode\":-1,\"sku\":1002}}"), received("BuyCallBack", 3));
		// IabHelper logs why the forged result was rejected.
		assertTrue(log("IabHelper").contains("Purchase verification failed: missing data."));
	}
}
