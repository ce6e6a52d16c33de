/*
 * Stand-in for the device's advertising id service, which is not here: the device's id is a random
 * one made once per run. Like the service, it refuses calls from the main thread.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

public class AdvertisingIdClient {

	private static final String DEVICE_ID = UUID.randomUUID().toString();

	public static class Info {
		public String getId() {
			return DEVICE_ID;
		}
	}

	public static Info getAdvertisingIdInfo(Context context) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("must not be called on the main thread");
		}
		return new Info();
	}
}
