/*
 * Wraps GCMRegistrar registration for the activity held by Global. registerToGCM and
 * unregisterToGCM first run CheckGCMEnv and only call GCMRegistrar when both checks pass; that is
 * also the only case in which they return true.
 */
package com.lorrelio.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.lorrelio.android.Global;

public class GCMUtil {
	
	private static String GCM_SENDERID = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Only logs each broadcast it gets; MainActivity registers it in onCreate and unregisters it
	 * in onDestroy.
	 */
	public static final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("broadReceiver", "intent");
		}
	};
	
	/**
	 * Any exception from either check is caught and reported as false.
	 */
	public static boolean CheckGCMEnv() {
		boolean env = false;
		// checks that the device and manifest support GCM
		try {
			GCMRegistrar.checkDevice(Global.getCurrentActivity());
			GCMRegistrar.checkManifest(Global.getCurrentActivity());
			Log.e("gcm check", "android push env is okay");
			env = true;
		} catch (Exception e) {
			Log.e("gcm check", "android push env is failed");
		}
		
		return env;
	}
	
	public static String getSenderID() {
		return GCM_SENDERID;
	}
	
	public static void setSenderID(String senderId) {
		GCM_SENDERID = senderId;
	}

	public static boolean registerToGCM() {
		boolean ret = false;
		if (CheckGCMEnv()) {
			// True means only that the request was sent; the registration id arrives later in
			// GCMIntentService.onRegistered.
			GCMRegistrar.register(Global.getCurrentActivity(), GCM_SENDERID);
			ret = true;
		}
		return ret;
	}
	
	public static boolean unregisterToGCM() {
		boolean ret = false;
		if (!CheckGCMEnv()) {
			ret = false;
		} else {
			GCMRegistrar.unregister(Global.getCurrentActivity());
			ret = true;
		}
		return ret;
	}
}
