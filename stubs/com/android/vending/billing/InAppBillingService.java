/*
 * Stand-in for Google Play's in-app billing service, the store, which is not here. Billing is supported,
 * nothing is owned, a buy request answers unpaid (the user cancelled) and consuming answers 'item not owned'.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class InAppBillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String TAG = "InAppBillingService";
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    public int isBillingSupported(String packageName) {
        Log.i(TAG, "isBillingSupported " + packageName);
        // Always 0 here for any package; Play's answer depends on the device.
        return RESULT_OK;
    }

    public Bundle getPurchases(String packageName) {
        Log.i(TAG, "getPurchases " + packageName);
        Bundle owned = new Bundle();
        owned.putInt(RESPONSE_CODE, RESULT_OK);
        owned.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<String>());
        owned.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, new ArrayList<String>());
        return owned;
    }

    public Bundle getBuyIntent(String packageName, String sku, String developerPayload) {
        Log.i(TAG, "getBuyIntent " + packageName + " " + sku + ": unpaid");
        Bundle buy = new Bundle();
        // Always code 1 with no BUY_INTENT here; Play gives code 0 and a BUY_INTENT for an item
        // that can be bought.
        buy.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
        return buy;
    }

    public int consumePurchase(String packageName, String purchaseToken) {
        Log.i(TAG, "consumePurchase " + packageName + " " + purchaseToken + ": not owned");
        return RESULT_ITEM_NOT_OWNED;
    }
}
