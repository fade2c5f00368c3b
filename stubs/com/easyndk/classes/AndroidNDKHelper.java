/*
 * Stand-in for EasyNDK's AndroidNDKHelper, the bridge between the Cocos2d-x game (C++, not rebuilt here)
 * and the Java side. What the game would receive is logged; the game's own calls come in through
 * RecieveCppMessage.
 */
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {
    private static final String TAG = "AndroidNDKHelper";
    private static Object receiver;

    public static void SetNDKReciever(Object reciever) {
        receiver = reciever;
    }

    /** What the game receives. */
    public static void SendMessageWithParameters(String group, String method, JSONObject params) {
        Log.i(TAG, group + " " + method + " " + params);
    }

    /** A call from the game: the receiver's public method of that name gets the message's JSON text. */
    public static void RecieveCppMessage(String method, String json) throws Exception {
        receiver.getClass().getMethod(method, String.class).invoke(receiver, json);
    }
}
