/*
 * Singleton wrapper that connects the billing Payment to native code. init builds the Payment from
 * the configured key and SKU map; Purchase forwards an integer goods id with the current listener.
 * The default listener turns each outcome into JSON and sends it to the native "Ads_Group" on a
 * new thread. init must run before Purchase or onActivityResult, because mPayment stays null until
 * then.
 */
package com.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay {
	public static String TO_GROUP = "Ads_Group";
	public static String TAG = "ThirdPay";

	private static Pay instance;

	// publicKey
	public static String publicKey = PayConfig.publicKey;
	/**
	 * Both fields are copied when the class loads, so reassigning PayConfig.publicKey later is not
	 * seen, but entries added to the same map object are.
	 */
	public static Map<Integer, String> SKU_MAP = PayConfig.SKU_MAP;

	public Payment mPayment;
	public Payment.OnPurchaseListener mPurchaseListener = new Payment.OnPurchaseListener() {

		@Override
		public void onPurchaseSuccess(Integer productId) {
			// Example: productId 3 gives {"BuyCallBack":{"resultCode":1,"sku":3}}; the fail path
			// sends resultCode -1.
			String json = "{\"BuyCallBack\":{\"resultCode\":1,\"sku\":"
					+ productId + "}}";
			Log.d(TAG, json);
			JSONObject prmsToSend;
			try {
				prmsToSend = new JSONObject(json);
				// Each callback starts its own thread to post the message to native code.
				new Thread(new Runnable() {
					@Override
					public void run() {
						AndroidNDKHelper.SendMessageWithParameters(TO_GROUP,
								"BuyCallBack", prmsToSend);
					}
				}).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPurchaseFail(Integer productId) {
			String json = "{\"BuyCallBack\":{\"resultCode\":-1,\"sku\":"
					+ productId + "}}";
			Log.d(TAG, json);
			JSONObject prmsToSend;
			try {
				prmsToSend = new JSONObject(json);
				new Thread(new Runnable() {
					@Override
					public void run() {
						AndroidNDKHelper.SendMessageWithParameters(TO_GROUP,
								"BuyCallBack", prmsToSend);
					}
				}).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Lazily created; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized Pay getInterface() {
		if (instance == null) {
			instance = new Pay();
		}
		return instance;
	}

	/**
	 * ActivityResult
	 */
	public static boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		return getInterface().mPayment.handleActivityResult(requestCode,
				resultCode, data);
	}

	public static void init(Activity context) {
		Log.i(TAG, "Buy init publicKey:" + publicKey);
		// getGooglePayment keeps an existing Payment, so a later init keeps the first activity and
		// key.
		getInterface().mPayment = Payment.getGooglePayment(context, publicKey);
		getInterface().mPayment.initSku(SKU_MAP);
	}

	/**
	 * 購買道具
	 * 
	 * @param goodsId
	 *            道具產品代號
	 */
	public static void Purchase(int goodsId) {
		Log.i(TAG, "Buy Goods Purchase:" + goodsId);
		Log.i(TAG, "Buy Goods publicKey:" + publicKey);
		getInterface().mPayment.purchase(goodsId,
				getInterface().mPurchaseListener);
	}

	/**
	 * Replaces the listener used by later Purchase calls.
	 */
	public static void setPurchaseListener(Payment.OnPurchaseListener listener) {
		getInterface().mPurchaseListener = listener;
	}

}
