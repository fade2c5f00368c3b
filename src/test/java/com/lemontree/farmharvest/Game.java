package com.lemontree.farmharvest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easyndk.classes.AndroidNDKHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its host does and plays the game's side of the bridge. */
final class Game {

	/**
	 * setup() takes the activity through create, start and resume, so every test begins with the
	 * services set up and onResume already reported.
	 */
	static ActivityController<AppActivity> start() {
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	static void send(String method, String json) throws Exception {
		AndroidNDKHelper.RecieveCppMessage(method, json);
	}

	static String ad(String type, String eventcode) {
		// For example ad("Video", "video_coin") gives
		// {"type":"Video","eventcode":"video_coin","to_group":"Ads_Group"}; the values are
		// inserted as they are, without escaping.
		return "{\"type\":\"" + type + "\",\"eventcode\":\"" + eventcode + "\",\"to_group\":\"Ads_Group\"}";
	}

	static String user(String eventcode, String info) {
		return "{\"eventcode\":\"" + eventcode + "\",\"info\":\"" + info + "\",\"to_group\":\"Ads_Group\"}";
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the game has received of that method; the Java side sends it from its own threads. */
	static List<String> received(String method, int atLeast) throws InterruptedException {
		List<String> messages = new ArrayList<String>();
		// Polls at most 100 times, 20 ms apart, and stops as soon as atLeast matching messages are
		// found; with atLeast 0 it returns after a single idle.
		for (int i = 0; i < 100; i++) {
			idle();
			Thread.sleep(20);
			// Each pass reads the whole log again, so the list is emptied first to keep messages
			// from being counted twice.
			messages.clear();
			for (String message : log("AndroidNDKHelper")) {
				if (message.startsWith("Ads_Group " + method + " ")) {
					// Skips "Ads_Group " (10 characters), the method name and the space after it;
					// for hasReward the JSON starts at index 20.
					messages.add(message.substring(method.length() + 11));
				}
			}
			if (messages.size() >= atLeast) {
				break;
			}
		}
		return messages;
	}
}
