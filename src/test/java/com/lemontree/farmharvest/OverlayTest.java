/*
 * Checks that the native ad overlays in the content view stay hidden until their ad has loaded,
 * and that the pause, loading and shop overlays can then be shown and hidden by userActions
 * messages.
 */
package com.lemontree.farmharvest;

import static org.junit.Assert.*;
import static com.lemontree.farmharvest.Game.*;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdScrollView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

	@Test
	public void overlaysShowOnlyOnceTheirAdHasLoaded() throws Exception {
		// the game asks for the pause overlay before its native ad has loaded
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				send("userActions", user("pause", "visible"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		ViewGroup content = start().get().findViewById(android.R.id.content);
		assertEquals(View.GONE, content.getChildAt(0).getVisibility());
		// StartTest sees this placement loaded once, so the early request accounts for the second
		// load.
		assertEquals(2, Collections.frequency(log("NativeAdsManager"), "loadAds YOUR_PLACEMENT_ID_NATIVE_PAUSE"));

		String[] overlays = { "pause", "loading", "shop" };
		for (int i = 0; i < overlays.length; i++) {
			// Children 0 to 2 of the content view are taken as the pause, loading and shop
			// overlays, in the array's order.
			ViewGroup overlay = (ViewGroup) content.getChildAt(i);
			send("userActions", user(overlays[i], "visible"));
			assertEquals(View.VISIBLE, overlay.getVisibility());
			assertTrue(overlay.getChildAt(0) instanceof NativeAdScrollView);
			send("userActions", user(overlays[i], "gone"));
			assertEquals(View.GONE, overlay.getVisibility());
		}
	}
}
