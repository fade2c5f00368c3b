/*
 * Drives the app through the same bridge messages the game sends and checks the response of the
 * ad, billing, store, exit view and analytics code through logs and Android shadows. Each test
 * starts a fresh activity. ShadowLog.clear() drops the startup logging, so only messages caused by
 * the test are compared. Results that the Java side sends from other threads are awaited with
 * received, and work posted to the main looper is run with idle.
 */
package com.lemontree.farmharvest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.lemontree.farmharvest.Game.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdScrollView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Test
	public void interstitialShowsWhenReadyElseLoads() throws Exception {
		start();
		ShadowLog.clear();
		send("sendAdActions", ad("Interstitial", "inters_win1"));
		send("sendAdActions", ad("Interstitial", "inters_win1"));
		send("sendAdActions", ad("Load_Interstitial", "inters_win1"));
		send("sendAdActions", ad("Load_Interstitial", "inters_fail2"));
		idle();
		assertEquals(Arrays.asList("show YOUR_AD_UNIT_ID_INTERS_WIN_1", "load YOUR_AD_UNIT_ID_INTERS_WIN_1",
				"load YOUR_AD_UNIT_ID_INTERS_WIN_1", "load YOUR_AD_UNIT_ID_INTERS_WIN_1"), log("MoPubInterstitial"));
	}

	@Test
	public void completedVideoIsRewardedAndLoadsAgain() throws Exception {
		start();
		ShadowLog.clear();
		send("sendAdActions", ad("Video", "video_coin"));
		send("sendAdActions", ad("Video", "video_coin"));
		// One VideoCallBack with resultCode 1 means the reward reached the game once, although
		// Video was sent twice; the completion is posted, so received has to idle for it.
		assertEquals(Arrays.asList("{\"VideoCallBack\":{\"resultCode\":1,\"sku\":\"1\"}}"), received("VideoCallBack", 1));
		// The video preloaded at startup is shown once, and two loads of the same unit follow.
		assertEquals(Arrays.asList("show YOUR_AD_UNIT_ID_VIDEO_COIN", "load YOUR_AD_UNIT_ID_VIDEO_COIN",
				"load YOUR_AD_UNIT_ID_VIDEO_COIN"), log("MoPubRewardedVideos"));
	}

	@Test
	public void rewardReadyIsToldOnlyWhenLoaded() throws Exception {
		start();
		send("sendAdActions", ad("Reward", "video_spin1"));
		assertEquals(Arrays.asList("{\"hasReward\":{\"resultCode\":1,\"sku\":\"1\"}}"), received("hasReward", 1));

		send("sendAdActions", ad("Video", "video_spin1"));
		ShadowLog.clear();
		send("sendAdActions", ad("Reward", "video_spin1"));
		assertEquals(Arrays.asList("load YOUR_AD_UNIT_ID_VIDEO_SPIN"), log("MoPubRewardedVideos"));
		// With atLeast 0, received idles once so queued callbacks run, and the log must still hold
		// no hasReward.
		assertEquals(Collections.emptyList(), received("hasReward", 0));
	}

	@Test
	public void unpaidPurchaseIsReportedToTheGame() throws Exception {
		start();
		send("sendAdActions", ad("Buy", "1001"));
		// sku comes back as a JSON number here, unlike the quoted sku in the video and reward
		// callbacks, and resultCode -1 reports the unpaid purchase.
		assertEquals(Arrays.asList("{\"BuyCallBack\":{\"resultCode\":-1,\"sku\":1001}}"), received("BuyCallBack", 1));
		assertTrue(log("InAppBillingService").contains("getBuyIntent com.lemontree.farmharvest null: unpaid"));
	}

	@Test
	public void moreGamesAndRateOpenThePlayStore() throws Exception {
		AppActivity activity = start().get();
		send("sendAdActions", ad("ADmeng", "MORE"));
		// getNextStartedActivity removes the intent it returns, so reading it right after each
		// message keeps the MORE and RATE intents apart.
		Intent more = shadowOf(activity).getNextStartedActivity();
		send("sendAdActions", ad("ADmeng", "RATE"));
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/dev?id=1234567890123456789", more.getDataString());
		assertEquals("market://details?id=com.lemontree.farmharvest", rate.getDataString());
	}

	@Test
	public void exitViewTogglesAndShowsItsAd() throws Exception {
		AppActivity activity = start().get();
		LinearLayout container = activity.findViewById(R.id.hscrollContainer);
		View exit = (View) container.getParent();
		// The exit ad has loaded by the time start() returns, so its scroll view is the
		// container's only child.
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof NativeAdScrollView);

		send("sendAdActions", ad("ADmeng", "EXIT"));
		assertEquals(View.VISIBLE, exit.getVisibility());
		activity.findViewById(R.id.exit_cancel_button).performClick();
		assertEquals(View.GONE, exit.getVisibility());
		send("sendAdActions", ad("ADmeng", "EXIT"));
		// After the cancel button, an ADmeng EXIT followed by an Interstitial EXIT has to leave
		// the exit view hidden.
		send("sendAdActions", ad("Interstitial", "EXIT"));
		assertEquals(View.GONE, exit.getVisibility());

		// The exit view's more-games button opens the same developer page as the ADmeng MORE
		// message.
		activity.findViewById(R.id.more_game_button).performClick();
		assertEquals("https://play.google.com/store/apps/dev?id=1234567890123456789",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void analyticsRecordsTheGamesEvents() throws Exception {
		start();
		ShadowLog.clear();
		String[][] events = { { "start_level", "12" }, { "finish_level", "12" }, { "fail_level", "12" },
				{ "pay", "1002" }, { "pay_booster", "2" }, { "use", "2" }, { "pay_spin", "1" }, { "pay_life", "1" },
				{ "pay_failed", "1" }, { "spin_coin", "3" }, { "spin_booster", "3" }, { "ad_coin", "4" },
				{ "ad_life", "4" }, { "ad_relive", "4" }, { "ad_spin", "4" }, { "ad_move", "4" }, { "ad_gift", "4" } };
		for (String[] event : events) {
			send("userActions", user(event[0], event[1]));
		}
		// Each event gives one analytics call, in order: pay with info 1002 becomes pay 10.99
		// 18000.0 1, pay_booster 2 becomes buy booster_2 1 200.0, and pay_failed becomes onEvent
		// buy_relive.
		assertEquals(Arrays.asList("startLevel 12", "finishLevel 12", "failLevel 12", "pay 10.99 18000.0 1",
				"buy booster_2 1 200.0", "use booster_2 1 200.0", "onEvent buy_spin 1", "onEvent buy_life 1",
				"onEvent buy_relive 1", "onEvent get_coin_spin 3", "onEvent get_bt_spin 3", "onEvent ad_coin 4",
				"onEvent ad_life 4", "onEvent ad_relive 4", "onEvent ad_spin 4", "onEvent ad_move 4",
				"onEvent ad_gift 4"), log("UMGameAgent"));
	}

	@Test
	public void adNotReadyAsksTheUserAndReportsYes() throws Exception {
		start();
		send("userActions", user("ad_not_ready", "0"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("System prompt", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("advertisement load failed"));
		ShadowLog.clear();
		// The log is cleared just before the click, so the only entry left is the one the positive
		// button causes; idle runs any work the click queued.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("onEvent ad_not_ready 1"), log("UMGameAgent"));
	}

	@Test
	public void lifecycleReachesAnalytics() {
		ActivityController<AppActivity> controller = start();
		ShadowLog.clear();
		// Each lifecycle step after startup reaches analytics, tagged with the activity's class
		// name.
		controller.pause().resume();
		assertEquals(Arrays.asList("onPause AppActivity", "onResume AppActivity"), log("UMGameAgent"));
	}
}
