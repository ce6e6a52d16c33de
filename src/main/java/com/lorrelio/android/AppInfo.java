package com.lorrelio.android;

import android.app.Activity;
import android.content.pm.PackageManager;

public class AppInfo {

	/**
	 * The manifest's versionCode, or -1 when the package cannot be looked up.
	 */
	public static int getVerCode() {
		Activity activity = AppContext.getCurrentActivity();
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
