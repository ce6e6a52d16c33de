/*
 * Stand-in for the push client library, which no registry serves: it checks the device and the
 * manifest and sends registration requests to the device's push service.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class GCMRegistrar {

	public static final String SERVICE_PACKAGE = "com.google.android.gsf";

	/** Throws when the device has no push service. */
	public static void checkDevice(Context context) {
		try {
			context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new UnsupportedOperationException("Device does not have package " + SERVICE_PACKAGE);
		}
	}

	/** Throws when the app does not declare its C2D_MESSAGE permission. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	public static void register(Context context, String senderId) {
		context.startService(request(context, "com.google.android.c2dm.intent.REGISTER")
				.putExtra("sender", senderId));
	}

	public static void unregister(Context context) {
		context.startService(request(context, "com.google.android.c2dm.intent.UNREGISTER"));
	}

	private static Intent request(Context context, String action) {
		return new Intent(action).setPackage(SERVICE_PACKAGE).putExtra("app", context.getPackageName());
	}
}
