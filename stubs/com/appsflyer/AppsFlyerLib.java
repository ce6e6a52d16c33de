/*
 * Stand-in for the install tracking SDK, which is not here: it sends nothing; it logs each call
 * under the tag "AppsFlyer".
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

	private static void log(String call) {
		Log.i("AppsFlyer", call);
	}

	public static void setAppsFlyerKey(String key) {
		log("setAppsFlyerKey " + key);
	}

	public static void setCurrencyCode(String currencyCode) {
		log("setCurrencyCode " + currencyCode);
	}

	public static void setUseHTTPFalback(boolean useHttp) {
		log("setUseHTTPFalback " + useHttp);
	}

	public static void sendTracking(Context context) {
		log("sendTracking " + context.getPackageName());
	}

	public static void onActivityResume(Context context) {
		log("onActivityResume");
	}

	public static void onActivityPause(Context context) {
		log("onActivityPause");
	}
}
