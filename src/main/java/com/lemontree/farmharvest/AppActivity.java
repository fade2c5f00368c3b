package com.lemontree.farmharvest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.guuci.Gucci;
import com.velnetix.NDKUtil;

/**
 * The game's activity. It stands in for the Cocos2d-x activity, engine code
 * that is not rebuilt here, and hands its events on to Gucci.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Gucci.initActivity(this);
		NDKUtil.init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Gucci.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Gucci.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Gucci.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Gucci.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Gucci.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Gucci.onDestroy();
	}
}
