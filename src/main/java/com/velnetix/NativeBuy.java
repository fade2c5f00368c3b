/*
 * Sets up a full-screen shop overlay whose container holds a Facebook native ad scroll view for
 * the buy placement. init inflates and attaches the overlay and registers the load listener, but
 * it does not request ads. The first setVisible call made before any ad has loaded starts the
 * load. Until a load succeeds, the overlay is forced gone whatever visibility is asked for; after
 * that, setVisible applies the request directly.
 */
package com.velnetix;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ad.AdConfig;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.lemontree.farmharvest.R;

public class NativeBuy {
	
	private static View view;

	private static Activity _activity;
	private static LinearLayout hscrollLayout;
	private static String TAG = "NativeBuy";
	private static boolean isLoaded = false;
	private static NativeAdsManager manager;
	private static NativeAdScrollView scrollView;
	
	public  static void init(Activity activity){
		
		_activity = activity;
		
		Resources resource = _activity.getResources();
		
		DisplayMetrics dm = resource.getDisplayMetrics();
		
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// width, height and scale are used only in this log line.
		float scale = (float)height/911;
		Log.i(TAG, " scale:"+scale + " width:"+width +" height:" +height);
		
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view = LayoutInflater.from(_activity).inflate(R.layout.buy_layout,null);
		_activity.addContentView(view,params);

		hscrollLayout = view.findViewById(R.id.native_ad_container);
		
		manager = new NativeAdsManager(_activity, AdConfig.getAdUNIT(AdConfig.NATIVE_BUY), 1);
		manager.setListener(new NativeAdsManager.Listener() {

			@Override
			public void onAdsLoaded() {
				Log.i(TAG, "onAdsLoaded");
				// Nothing in this class resets it, so after the first successful load setVisible
				// stops requesting loads.
				isLoaded = true;
				// Dropping the old scroll view first keeps a single ad view in the container
				// across reloads.
				if (scrollView != null){
					hscrollLayout.removeView(scrollView);
				}
				scrollView = new NativeAdScrollView(_activity, manager,NativeAdView.Type.HEIGHT_300 );
				hscrollLayout.addView(scrollView);
				
			}

			@Override
			public void onAdError(AdError error) {
				Log.i(TAG, "AdError: " + error.getErrorCode() + " " + error.getErrorMessage());
			}			
		}
				);		
		
		
	}
	
	public static void setVisible(int visibility){
		// Before any ad has loaded, the requested visibility is ignored: the overlay stays gone
		// and another load is requested instead.
		if (isLoaded){

			view.setVisibility(visibility);
		} else {
			view.setVisibility(View.GONE);
			manager.loadAds(NativeAd.MediaCacheFlag.ALL);
		}
		
	}
	
	public static void show(){
		
		// Flips gone to visible and visible to gone; an invisible view is left unchanged.
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		} else if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
 

	}
	
}
