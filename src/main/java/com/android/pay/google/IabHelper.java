/*
 * Talks to the billing service for setup, owned-purchase queries, purchases and consumption, and
 * hands each outcome to a listener by posting to the main looper. startSetup creates the service,
 * so it must come before the other calls, which all use it. The service calls run on the caller's
 * thread; only the listener calls are deferred. A purchase takes two steps: launchPurchaseFlow
 * stores the request code and listener and starts the buy intent, then the activity passes its
 * result to handleActivityResult. Purchase data, whether queried or bought, is kept only when
 * verifiedPurchase accepts its signature.
 */
package com.android.pay.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Google Play in-app billing client: setup, owned purchases, purchase flow and
 * consumption. Results reach the listeners on the main thread.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

	static final String TAG = "IabHelper";
	/**
	 * Only logDebug checks this; the Log.e calls in verifiedPurchase log whatever its value.
	 */
	boolean mDebugLog = false;
	Context mContext;
	/**
	 * Base64 text of the RSA public key, decoded again on each verification; if it is empty, every
	 * purchase fails verification.
	 */
	String mSignatureBase64;
	InAppBillingService mService;
	/**
	 * Set by launchPurchaseFlow and read by handleActivityResult; only one flow is tracked, so a
	 * new launch replaces the previous code and listener.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		mService = new InAppBillingService();
		// Code 0 gives 'Setup successful.'; any other code is passed on unchanged with 'Billing is
		// not supported.'
		final int response = mService.isBillingSupported(mContext.getPackageName());
		new Handler(Looper.getMainLooper()).post(() -> listener.onIabSetupFinished(new IabResult(response,
				response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing is not supported.")));
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		Bundle owned = mService.getPurchases(mContext.getPackageName());
		int response = owned.getInt(InAppBillingService.RESPONSE_CODE);
		if (response == BILLING_RESPONSE_RESULT_OK) {
			ArrayList<String> dataList = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
			ArrayList<String> signatureList = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
			// The two lists are parallel: signature i belongs to data i. On a non-OK response the
			// inventory stays empty, but the listener still gets the code.
			for (int i = 0; i < dataList.size(); i++) {
				// Entries that fail verification are dropped, so the inventory can hold fewer
				// purchases than the service listed.
				Purchase purchase = verifiedPurchase(dataList.get(i), signatureList.get(i));
				if (purchase != null) {
					inv.addPurchase(purchase);
				}
			}
		}
		final IabResult result = new IabResult(response, "Inventory refresh, response " + response + ".");
		new Handler(Looper.getMainLooper()).post(() -> listener.onQueryInventoryFinished(result, inv));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// Stored before the service call so that the failure reports below reach this listener.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		logDebug("Constructing buy intent for " + sku);
		Bundle buyIntentBundle = mService.getBuyIntent(mContext.getPackageName(), sku, extraData);
		int response = buyIntentBundle.getInt(InAppBillingService.RESPONSE_CODE);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			purchaseFinished(new IabResult(response, "Unable to buy item " + sku + "."), null);
			return;
		}
		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		try {
			// The outcome comes back to the activity's onActivityResult with this requestCode,
			// which must hand it to handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			purchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		}
	}

	/**
	 * Handles the result of the purchase flow; true when the request code is
	 * the one that the purchase flow was launched with.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// mRequestCode starts at 0 and the listener at null, so before any launch this returns
		// false.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		if (data == null) {
			purchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result."), null);
			return true;
		}
		// A missing response extra counts as OK, which leaves resultCode to decide. Example:
		// resultCode RESULT_CANCELED with no extra becomes response 1 and is reported as not
		// completed.
		int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		if (resultCode != Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			response = BILLING_RESPONSE_RESULT_USER_CANCELED;
		}
		if (response != BILLING_RESPONSE_RESULT_OK) {
			purchaseFinished(new IabResult(response, "Purchase not completed."), null);
			return true;
		}
		Purchase purchase = verifiedPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
				data.getStringExtra("INAPP_DATA_SIGNATURE"));
		if (purchase == null) {
			purchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
		} else {
			purchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// The response code goes to the listener unchecked; the caller must test it before
		// treating the item as consumed.
		final int response = mService.consumePurchase(mContext.getPackageName(), purchase.getToken());
		new Handler(Looper.getMainLooper()).post(() -> listener.onConsumeFinished(purchase, new IabResult(response,
				"Consume of sku " + purchase.getSku() + ", response " + response + ".")));
	}

	void purchaseFinished(final IabResult result, final Purchase purchase) {
		// Captured now so the posted callback goes to this listener even if a later launch
		// replaces mPurchaseListener.
		final OnIabPurchaseFinishedListener listener = mPurchaseListener;
		new Handler(Looper.getMainLooper()).post(() -> listener.onIabPurchaseFinished(result, purchase));
	}

	/** The purchase, when its data is signed by the app's key; else null. */
	Purchase verifiedPurchase(String signedData, String signature) {
		// Checked first so that empty inputs or an empty key give null without touching the crypto
		// classes.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(mSignatureBase64)) {
			Log.e(TAG, "Purchase verification failed: missing data.");
			return null;
		}
		try {
			// The key is X.509-encoded RSA; the signature is SHA1withRSA over signedData's bytes
			// in the platform default charset.
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());
			if (sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
				return new Purchase(signedData);
			}
			Log.e(TAG, "Signature verification failed.");
		} catch (Exception e) {
			// Bad Base64, a bad key or JSON that Purchase cannot parse all end here and give null,
			// like a wrong signature.
			Log.e(TAG, "Purchase verification failed: " + e);
		}
		return null;
	}

	void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(TAG, msg);
		}
	}

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
