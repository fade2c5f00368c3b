/*
 * A process-wide singleton that keeps the application context, counts app starts in private
 * preferences and reports each count to Umeng, and creates notification channels. sdkInitialize
 * must run before appINPush, which reads the stored context.
 */
package com.android.push;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.game.UMGameAgent;

public class PushMessage {

	private static String TAG = "PushMessage";
	private static PushMessage instance = new PushMessage();
	private Context mContext;

	private PushMessage() {
	}

	public static PushMessage getInstance() {
		return instance;
	}

	public void sdkInitialize(Application application) {// 初始化application推送
		mContext = application.getApplicationContext();
	}

	public void appStatistics(Activity activity) {// 统计数据: 应用启动次数
		SharedPreferences preferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		// The count starts from 0 when the key is absent, so the first call stores and reports 1;
		// apply writes in the background.
		int count = preferences.getInt("app_start", 0) + 1;
		preferences.edit().putInt("app_start", count).apply();
		UMGameAgent.onEvent("app_start", "" + count);
	}

	public void appINPush(Activity activity, String name) {// 推送通道
		NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT));
	}
}
