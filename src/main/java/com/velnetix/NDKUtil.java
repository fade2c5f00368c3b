/*
 * Receives JSON text messages from the native game layer through AndroidNDKHelper. Ad requests go
 * to Gucci with a numeric ad location, and user events go either to the pause, shop and loading
 * overlays or to UMGameAgent analytics. init must run first: it registers the singleton as
 * receiver, stores the context used by the ad-failure dialog, and creates each overlay hidden.
 * Each String overload parses the JSON and hands it to its JSONObject overload, catching and
 * logging any exception raised along the way.
 */
package com.velnetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.android.ad.AdConfig;
import com.android.guuci.Gucci;
import com.easyndk.classes.AndroidNDKHelper;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class NDKUtil {
	public static String TAG = "NDKUtil";
	private static NDKUtil _instance;
	private static Context mContext;


	/**
	 * The context must be an Activity, because every overlay's init receives it cast to one.
	 * Calling setVisible(GONE) right after the pause, loading and shop inits is also what starts
	 * their first ad loads, since those classes load only while nothing has loaded yet.
	 */
	public static void init(Context con) {
		AndroidNDKHelper.SetNDKReciever(instance());
		mContext = con;
		NativePause.init((Activity)con);
		NativePause.setVisible(View.GONE);
		
		NativeLoading.init((Activity)con);
		NativeLoading.setVisible(View.GONE);
		
		NativeBuy.init((Activity)con);
		NativeBuy.setVisible(View.GONE);
		
		ExitView.init((Activity)con);
		ExitView.setVisible(View.GONE);
		

	}
	/**
	 * Creates the single receiver on the first call and returns that same object afterwards.
	 */
	public static NDKUtil instance() {
		if( _instance == null)
			_instance = new NDKUtil();
		return _instance;
	}

	public void sendAdActions(String object)
	{
		if(object != null) {
			try  
			{  
				Log.d(TAG,"sendAdActions has object");
				JSONObject jsonObj = new JSONObject(object);
				// Exceptions thrown further down, such as a NumberFormatException from
				// getAdLocation, propagate through this call and end up in the catch below.
				sendAdActions(jsonObj);
			}  
			catch(Exception e)  
			{  
				Log.d(TAG,"sendAdActions error"+e);
			}  
		} else {
			Log.d(TAG,"sendAdActions obj is null..");
		}
	}

	public void sendAdActions(JSONObject actionCord)
	{
		Log.d(TAG,"sendAdActions data >> " + actionCord.toString());

		String eventcode = null;
		String type = null;
		// Keys are read in order, so a missing "type" leaves eventcode null, and a missing
		// "eventcode" means "to_group" is never read.
		try {
			type = actionCord.getString("type");
			eventcode = actionCord.getString("eventcode");

			TO_GROUP = actionCord.getString("to_group");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d(TAG,"AdType: " +type +" eventcode:" + eventcode);
		Gucci.gucciManage(getAdLocation(eventcode),type);
	}

	public void    userActions(String object)
	{
		if(object != null) {
			try
			{
				Log.d(TAG,"userActions has object ");
				JSONObject jsonObj = new JSONObject(object);
				userActions(jsonObj);
			}                 
			catch(Exception e)           
			{                     
				Log.d(TAG,"userActions is error "+e);
			}                  
		} else {
			Log.d(TAG,"userActions obj is null..");
		}
	}

	public void userActions(JSONObject actionCord){
		Log.d(TAG,"userActions data >> " + actionCord.toString());

		String eventcode = null;
		String info = null;
		// A missing "to_group" throws before "info" is read, so info stays null.
		try {
			eventcode = actionCord.getString("eventcode");			
			
			TO_GROUP = actionCord.getString("to_group");

			info = actionCord.getString("info");

		} catch (JSONException e) {
			e.printStackTrace();
		}


		// This chain changes an overlay only when info is "visible" or "gone". The analytics chain
		// below is a separate if, so it is checked for every eventcode as well.
		if("pause".equals(eventcode)){
			if ("visible".equals(info)){
				
				NativePause.setVisible(View.VISIBLE);
			} else if ("gone".equals(info)){
				NativePause.setVisible(View.GONE);
			}
		}
		else if ("shop".equals(eventcode)){
			if ("visible".equals(info)){
				
				NativeBuy.setVisible(View.VISIBLE);
			} else if ("gone".equals(info)){
				NativeBuy.setVisible(View.GONE);
			}
		}
		else if ("loading".equals(eventcode)){
			if ("visible".equals(info)){
				NativeLoading.setVisible(View.VISIBLE);
			} else if ("gone".equals(info)){
				NativeLoading.setVisible(View.GONE);
		
			}

		}		
		if (eventcode.equals(StartLevel)) {
			Log.d(TAG,"startLevel data >> " + info.toString());

			UMGameAgent.startLevel(info);
		}else if (eventcode.equals(FinishLevel)) {
			UMGameAgent.finishLevel(info);
		}else if (eventcode.equals(FailLevel)) {
			UMGameAgent.failLevel(info);
		}else if (eventcode.equals(Pay)) {
			// Pay ids start at 1000: info "1002" gives index 2, which reports 10.99 for 18000
			// coins. info must lie between 1000 and 1005 to stay within the six-entry arrays.
			int index = Integer.parseInt(info)-1000;
			UMGameAgent.pay(price[index], nCoins[index], 1);
		}else if (eventcode.equals("pay_booster")) {
			// Booster numbers are 1-based: info "3" reads priceBt[2], which is 250.
			UMGameAgent.buy("booster_"+Integer.parseInt(info), 1, priceBt[Integer.parseInt(info) - 1]);
		}else if (eventcode.equals("pay_spin")) {
			UMGameAgent.onEvent("buy_spin", ""+Integer.parseInt(info));
		}else if (eventcode.equals("pay_life")) {
			UMGameAgent.onEvent("buy_life", ""+Integer.parseInt(info));
		}else if (eventcode.equals("pay_failed")) {
			UMGameAgent.onEvent("buy_relive", ""+Integer.parseInt(info));
		}else if (eventcode.equals(Use)) {
			UMGameAgent.use("booster_"+Integer.parseInt(info), 1, priceBt[Integer.parseInt(info) - 1]);

		}else if (eventcode.equals("spin_coin")) {
			UMGameAgent.onEvent("get_coin_spin", info);
		}else if (eventcode.equals("spin_booster")) {
			UMGameAgent.onEvent("get_bt_spin", info);
		}else if (eventcode.equals("ad_coin")) {
			UMGameAgent.onEvent("ad_coin", info);
		}else if (eventcode.equals("ad_life")) {
			UMGameAgent.onEvent("ad_life", info);
		}else if (eventcode.equals("ad_relive")) {
			UMGameAgent.onEvent("ad_relive", info);
		}else if (eventcode.equals("ad_spin")) {
			UMGameAgent.onEvent("ad_spin", info);
		}else if (eventcode.equals("ad_move")) {
			UMGameAgent.onEvent("ad_move", info);
		}else if (eventcode.equals("ad_gift")) {
			UMGameAgent.onEvent("ad_gift", info);
		}
		else if(eventcode.equals("ad_not_ready")){
			onADMsg();
		}
		else if (eventcode.equals("push_full")){
		}else if (eventcode.equals("remove_pic")){
		}
	}



	/**
	 * Static, and it relies on init having stored mContext. The Yes button only reports the event;
	 * the dialog closes itself on click.
	 */
	public static void onADMsg(){

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setTitle("System prompt").setMessage(" The advertisement load failed, please check the network or try again later!").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				UMGameAgent.onEvent("ad_not_ready", "1");
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/*
	 * Maps an event code to an ad location id.
	 */
	private int getAdLocation(String eventcode){
		// Stays -1 when no branch matches, for example with a two-character code.
		int adLocation = -1;

		if(eventcode.equals("inters_win1")){
			adLocation = AdConfig.INTERS_WIN_1;
		}else if (eventcode.equals("inters_win2")){
			adLocation = AdConfig.INTERS_WIN_2;
		}else if (eventcode.equals("inters_fail1")){
			adLocation = AdConfig.INTERS_FAIL_1;
		}else if (eventcode.equals("inters_fail2")){
			adLocation = AdConfig.INTERS_FAIL_2;
		}else if (eventcode.equals("inters_dailyreward")){
			adLocation = AdConfig.INTERS_DAILY_REWARD;
		}else if (eventcode.equals("inters_dailyquest")){
			adLocation = AdConfig.INTERS_MAIN;
		}else if (eventcode.equals("inters_spin")){
			adLocation = AdConfig.INTERS_SPIN;
		}else if (eventcode.equals("inters_starreward")){
			adLocation = AdConfig.INTERS_MAIN;
		}else if (eventcode.equals("video_coin")){
			adLocation = AdConfig.VIDEO_COIN;
		}else if (eventcode.startsWith("video_life")){
			adLocation = AdConfig.VIDEO_LIFE;
		}else if (eventcode.startsWith("video_spin")){
			adLocation = AdConfig.VIDEO_SPIN;
		}else if (eventcode.startsWith("video_")){
			adLocation = AdConfig.VIDEO_RELIVE;
		}else if (eventcode.equals("MORE")){
			adLocation = 10;	
		}else if(eventcode.equals("RATE")){
			adLocation = 11;
		}else if(eventcode.equals("EXIT")){
			adLocation = 12;		
			// An EXIT request also toggles the exit prompt as a side effect.
			ExitView.show();
		}else if (eventcode.length()==1){
			// A one- or four-character code is taken as the location number itself, so "7" gives 7
			// and "1003" gives 1003. A non-numeric code of that length throws.
			adLocation = Integer.parseInt(eventcode);
		}
		else if (eventcode.length()==4){
			adLocation = Integer.parseInt(eventcode);
		}
		Log.d(TAG,"sendAdActions data >> " + adLocation);


		return adLocation;
	}

//===========================umengs=======

	static int[] nCoins = { 1500, 7500, 18000, 34000, 88000, 176000 };
	/**
	 * price and nCoins are parallel arrays, both indexed by pay id minus 1000.
	 */
	static double[] price = { 0.99,4.99,10.99 ,20.99, 54.99 ,107.99};
	/**
	 * Booster prices, indexed by booster number minus one.
	 */
	static double[] priceBt = {150,200,250,150,500,1000,1000,100};
	
	/**
	 * Overwritten by every action that carries a "to_group" key.
	 */
	static String TO_GROUP = "";

	public final String FinishLevel = "finish_level";
	public final String StartLevel = "start_level";
	public final String FailLevel = "fail_level";
	public final String Pay = "pay";
	public final String Use = "use";
	public final String Buy = "buy";
	public final String Bonus = "bonus";
	public final String Video = "video";
	public final String Native = "native";

}
