/*
 * Builds a full-screen exit prompt over the activity, with quit, cancel and more-games buttons and
 * an ad area that starts with a cover image. That image is replaced by a Facebook native ad scroll
 * view once ads load. All state is static, so init must run once before setVisible or show. The ad
 * request is made in init itself, and show toggles the prompt.
 */
package com.velnetix;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.ad.AdConfig;
import com.android.guuci.Gucci;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.lemontree.farmharvest.R;

public class ExitView {

	private static View view;
	private static NativeAdsManager manager;
	private static Activity _activity;
	private static LinearLayout hscrollLayout;
	private static String TAG = "ExitView";
	/**
	 * Starts true. onAdsLoaded sets it false and then true again within the same call, and show
	 * asks for a new load only while it is false.
	 */
	private static boolean isLoading = true;
	private static NativeAdScrollView scrollView;
	


	public  static void init(Activity activity){
		_activity = activity;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view = LayoutInflater.from(_activity).inflate(R.layout.hscroll,null);
		// addContentView layers the prompt above the existing content rather than replacing it.
		_activity.addContentView(view,params);

		// Returning true consumes every touch on the prompt's background, so taps never reach the
		// game beneath it.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}
		});

		hscrollLayout = view.findViewById(R.id.hscrollContainer);
		Button quitButton = view.findViewById(R.id.exit_yes_button);
		Button cancelButton = view.findViewById(R.id.exit_cancel_button);
		Button moreButton = view.findViewById(R.id.more_game_button);
		
		// Placeholder that fills the ad area until onAdsLoaded removes it; tapping it opens more
		// games, as the button does.
		final ImageView image = new ImageView(_activity);
		image.setImageResource(R.mipmap.fengmian);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		hscrollLayout.addView(image);
		
		image.setPadding(30,0,30,50);
		
		quitButton.setOnClickListener(

				new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG,"quit");
				// Ends the whole process at once, not just the activity.
				System.exit(0);			
			}
		}
				);

		cancelButton.setOnClickListener(
				new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG,"cancel");
				// Only hides the prompt; any loaded ad stays in place for the next show.
				view.setVisibility(View.GONE);
			}
		}
		);


		moreButton.setOnClickListener(
				new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG,"more");
				Gucci.toMore(_activity);
			}
		}
		);


		image.setOnClickListener(
				new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG,"image click");
				Gucci.toMore(_activity);
			}
		}
		);


		manager = new NativeAdsManager(_activity, AdConfig.getAdUNIT(AdConfig.NATIVE_EXIT), 1);
		manager.loadAds(NativeAd.MediaCacheFlag.ALL);
		manager.setListener(new NativeAdsManager.Listener() {

			@Override
			public void onAdsLoaded() {
				if (manager.isLoaded()){
					Log.i(TAG, "onAdsLoaded");
					isLoading = false;
					// Removing the previous scroll view before adding a new one leaves at most one
					// ad view in the container after repeated loads.
					if (scrollView != null){
						hscrollLayout.removeView(scrollView);
					}
					

					hscrollLayout.removeView(image);
					scrollView = new NativeAdScrollView(_activity, manager,NativeAdView.Type.HEIGHT_400 );
					hscrollLayout.addView(scrollView);
					isLoading = true;
				}
			}

			@Override
			public void onAdError(AdError error) {
				Log.i(TAG, "AdError: " + error.getErrorCode() + " " + error.getErrorMessage());
			}			
		}
				);		

	}
	
	public static void setVisible(int visibility){

		view.setVisibility(visibility);
	}
	
	


/**
 * 退出游戏界面的控制
 */
		public static void show(){
			// Gone becomes visible and visible becomes gone; an invisible view is left unchanged.
			if (view.getVisibility() == View.GONE) {
				view.setVisibility(View.VISIBLE);
			} else if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				if (!isLoading){
					manager.loadAds(NativeAd.MediaCacheFlag.ALL);
				}
			}
	
		
		
		}
}
