/*
 * Bridges native game code to Android ad, billing, analytics and push services. initApplication
 * sets up push and the Facebook SDK from the Application, while initActivity stores the activity
 * in a shared static field and initializes analytics, both ad types, billing and push with it.
 * Native code calls gucciManage with a command name and an integer, and several branches use the
 * stored activity, so initActivity must run before any native call. The lifecycle hooks forward
 * resume and pause to the analytics agent and activity results to billing.
 */
package com.android.guuci;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.ad.Inters;
import com.android.ad.RewardedVideo;
import com.android.pay.Pay;
import com.android.push.PushMessage;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.game.UMGameAgent;

public class Gucci {
	private static Inters inters = Inters.getInstance();
	private static RewardedVideo rewardedVideo = RewardedVideo.getInstance();
	private static PushMessage pushMessage = PushMessage.getInstance();
	/**
	 * Null until initActivity runs; read by gucciManage, onResume and onPause.
	 */
	private static Activity currentActivity;

	public static void initActivity(Activity activity) {// 初始化activity,统计，推送
		currentActivity = activity;
		UMGameAgent.init(activity);
		inters.init(activity);
		rewardedVideo.init(activity);
		Pay.init(activity);
		pushMessage.appStatistics(activity);// 统计数据
		pushMessage.appINPush(activity, "AppPush");// 推送

	}

	public static void initApplication(Application application) {// 初始化application推送
		pushMessage.sdkInitialize(application);
		FacebookSdk.sdkInitialize(application);
		AppEventsLogger.activateApp(application);
	}

	/**
	 * Gucci NDK call Java
	 */
	public static void gucciManage(int value, String functionName) {// ndk调用接口
		Log.d("NDKUtil", "location : " + value + " adType : " + functionName);
		// A null functionName throws NullPointerException here, and an unmatched name does
		// nothing.
		if (functionName.equals("Interstitial")) {
			inters.show(value, currentActivity);// show插页
		} else if (functionName.equals("Load_Interstitial")) {
			inters.load(value, currentActivity);// load插页
		} else if (functionName.equals("Video")) {
			rewardedVideo.show(value);// show视频
		} else if (functionName.equals("Reward")) {
			rewardedVideo.rewardVideoLoaded(value);// 视频是否已加载
		} else if (functionName.equals("ADmeng")) {
			// Only 10 and 11 act; for example, gucciManage(11, "ADmeng") opens the store rating
			// page, and any other value does nothing.
			if (value == 10) {// 更多游戏
				toMore(currentActivity);
			} else if (value == 11) {// 五星好评
				toRating(currentActivity);
			}
		} else if (functionName.equals("Buy")) {// 调用购买
			// The value is the product id that Payment looks up in its SKU map.
			Pay.Purchase(value);
		}
	}

	

	/**
	 * 前往PlayStore的更多游戏页面
	 */
	public static void toMore(Context context) {
		String mdLink = "https://play.google.com/store/apps/dev?id=1234567890123456789";
		if (!TextUtils.isEmpty(mdLink)) {
			Uri mdLinkUri = Uri.parse(mdLink);
			Intent intent = new Intent(Intent.ACTION_VIEW, mdLinkUri);
			// If no installed app handles the link, the exception is swallowed and the call does
			// nothing.
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {

			}
		}
	}

	/**
	 * 前往GoogleMarket好評
	 */
	private static void toRating(Context context) {
		// The package name makes the rating link point at this app's own store entry.
		String url = "market://details?id=" + context.getPackageName();
		Uri uri = Uri.parse(url);
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The boolean from billing saying whether it handled the result is discarded.
		Pay.onActivityResult(requestCode, resultCode, data); // ----支付------
	}

	public static void onStart() {

	}

	public static void onResume() {
		// Uses the stored activity, so initActivity must have run first.
		UMGameAgent.onResume(currentActivity);
	}

	public static void onPause() {

		UMGameAgent.onPause(currentActivity);
	}

	public static void onStop() {

	}

	public static void onDestroy() {

	}
}
