/* Stand-in for the Facebook SDK (its service is not here): starting it is logged. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        // Only logs; the real SDK initializes here.
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
