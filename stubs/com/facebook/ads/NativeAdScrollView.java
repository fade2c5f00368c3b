/* Stand-in for Facebook Audience Network's NativeAdScrollView: a plain view that shows a manager's ads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        // Manager and type are ignored; the real view shows the manager's ads.
        super(context);
    }
}
