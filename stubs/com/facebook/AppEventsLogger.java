/*
 * Stand-in for the app events part of the sign-in SDK, which is not here: it sends nothing; it logs
 * each call under the tag "AppEventsLogger".
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context) {
		Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
	}
}
