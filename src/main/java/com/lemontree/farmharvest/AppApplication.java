/*
 * Hands the application to Gucci once, when the process starts.
 */
package com.lemontree.farmharvest;

import android.app.Application;

import com.android.guuci.Gucci;

public class AppApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Gucci.initApplication(this);
	}
}
