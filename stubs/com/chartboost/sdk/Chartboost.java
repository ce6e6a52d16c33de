/*
 * Stand-in for the ads SDK, which is not here: it shows no ads and reaches no network; it logs
 * each call under the tag "Chartboost".
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	private static void log(String call) {
		Log.i("Chartboost", call);
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		log("startWithAppId " + appId + " " + appSignature);
	}

	public static void onCreate(Activity activity) {
		log("onCreate");
	}

	public static void onStart(Activity activity) {
		log("onStart");
	}

	public static void onResume(Activity activity) {
		log("onResume");
	}

	public static void onPause(Activity activity) {
		log("onPause");
	}

	public static void onStop(Activity activity) {
		log("onStop");
	}

	public static void onDestroy(Activity activity) {
		log("onDestroy");
	}
}
