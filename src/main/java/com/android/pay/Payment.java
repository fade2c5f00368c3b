package com.android.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.pay.google.IabHelper;
import com.android.pay.google.IabResult;
import com.android.pay.google.Inventory;
import com.android.pay.google.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance wraps IabHelper. It buys consumable SKUs by integer product id and reports
 * results through OnPurchaseListener.
 */
public class Payment {
	public static String TAG = "ThirdPayment";

	private static Payment instance;
	static final int RC_REQUEST = 10001;
	IabHelper mHelper;
	Activity mActivity;
	String mPublicKey;
	OnPurchaseListener mPurchaseListener;
	/**
	 * Holds only the latest purchase. Starting a second purchase before the first finishes
	 * overwrites it, so both callbacks report the newer id.
	 */
	Integer mProductId = 0;

	List<String> mNonConsumeSkuList = new ArrayList<String>();
	@SuppressLint("UseSparseArrays")
	Map<Integer, String> mConsumeSkuList = new HashMap<Integer, String>();
	List<String> mSubscriptionSkuList = new ArrayList<String>();

	/**
	 * Only the first call's activity and key are used. Later arguments are ignored.
	 */
	public static synchronized Payment getGooglePayment(Activity activity,
			String publicKey) {
		if (instance == null) {
			instance = new Payment();
			instance.initPayment(activity, publicKey);
		}
		return instance;
	}

	public void initPayment(Activity activity, String publicKey) {
		mActivity = activity;
		mPublicKey = publicKey;
		// 實例化反應變數
		mHelper = new IabHelper(activity, publicKey);
		// 開啟debug日誌
		mHelper.enableDebugLogging(true);
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");
				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result);
					return;
				}
				// helper不存在時不再繼續
				if (mHelper == null) {
					return;
				}
				Log.d(TAG, "Setup successful. Querying inventory.");
				try {
					// After successful setup, the inventory query consumes an owned item left over
					// from an earlier run.
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (Exception x) {
					Log.e("ImaginecnPayment",
							"queryInventoryAsync error: " + x.getMessage());
				}
			}
		});
	}

	public void initSku(Map<Integer, String> consumeSkuList) {
		if (consumeSkuList != null && consumeSkuList.size() > 0) {
			// A null or empty map keeps the current one, which starts out empty.
			mConsumeSkuList = consumeSkuList;
		}
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	/** Verbose error logging. */
	void complain(String message) {
		Log.e(TAG, "**** ImaginecnPayment Error: " + message);
	}

	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public void purchase(Integer productId, OnPurchaseListener listener) {
		mPurchaseListener = listener;
		mProductId = productId;
		try {
			// An id with no mapping yields a null SKU. Any exception while launching is reported
			// as onPurchaseFail with the same id.
			String sku = mConsumeSkuList.get(mProductId);
			Log.i("ImaginecnPayment", "sku: " + sku);
			mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST,
					mPurchaseFinishedListener, "");
		} catch (Exception e) {
			Log.e("ImaginecnPayment", "purchase error: " + e.getMessage());
			if (mPurchaseListener != null) {
				mPurchaseListener.onPurchaseFail(mProductId);
			}
		}
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			if (mHelper == null)
				return;
			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}
			Log.d(TAG, "Query inventory was successful.");
			// Check for items we own. Notice that for each purchase, we check
			// the developer payload to see if it's correct! See
			// verifyDeveloperPayload().
			for (Integer productId : mConsumeSkuList.keySet()) {
				String sku = mConsumeSkuList.get(productId);
				// Consume the first owned consumable item
				Purchase gasPurchase = inventory.getPurchase(sku);
				if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
					Log.d(TAG, "We have purchase. Consuming it.");
					mHelper.consumeAsync(gasPurchase,
							mConsumeFinishedListener);
					break;
				}
			}
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			if (mHelper == null)
				return;
			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
			} else {
				complain("Error while consuming: " + result);
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);
			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				// The listener is not null-checked here, so the one passed to purchase must be
				// non-null.
				mPurchaseListener.onPurchaseFail(mProductId);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				mPurchaseListener.onPurchaseFail(mProductId);
				return;
			}

			Log.d(TAG, "Purchase successful.");

			Log.d(TAG, "Purchase is gas. Starting gas consumption.");
			// Success is reported as soon as consumption starts. The consumption result itself is
			// only logged.
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			mPurchaseListener.onPurchaseSuccess(mProductId);
		}
	};

	public interface OnPurchaseListener {
		public void onPurchaseSuccess(Integer productId);
		public void onPurchaseFail(Integer productId);
	}

}
