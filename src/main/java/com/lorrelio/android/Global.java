package com.lorrelio.android;

import android.app.Activity;

/**
 * The engine's way to the current activity; AppContext holds it.
 */
public class Global {

	public static void setCurrentActivity(Activity activity) {
		AppContext.init(activity);
	}

	public static Activity getCurrentActivity() {
		return AppContext.getCurrentActivity();
	}
}
