package com.lorrelio.android.device;

import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lorrelio.android.AppContext;

public class DeviceInfo {

	private static volatile String advertisingId = "";

	/**
	 * Starts fetching the advertising id off the main thread and answers the last id fetched, ""
	 * before the first one arrives.
	 */
	public static String get_google_advertisingid() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(
							AppContext.getCurrentActivity()).getId();
				} catch (Exception e) {
					Log.e("DeviceInfo", "advertising id unavailable", e);
				}
			}
		}).start();
		return advertisingId;
	}
}
