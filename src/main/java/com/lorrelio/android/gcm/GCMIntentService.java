/*
 * Receives GCM callbacks. A successful registration passes the id to
 * Viewer.mainView.gcm_register_result with code 0, and errors or recoverable errors report an
 * empty id with -1. An incoming message that has extras becomes a status-bar notification. The
 * constructor reads the sender id from GCMUtil once, so setSenderID affects only services created
 * after it runs.
 */
package com.lorrelio.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.meldatra.dragonbane.en.MainActivity;
import com.meldatra.dragonbane.en.R;
import com.google.android.gcm.GCMBaseIntentService;
import com.lorrelio.android.render.Viewer;

import java.net.URLDecoder;

public class GCMIntentService extends GCMBaseIntentService {

	public AsyncTask<Void, Void, Void> mRegTask;

	public GCMIntentService() {
		super(GCMUtil.getSenderID());
	}

	@Override
	protected void onRegistered(Context context, String gcm_registerid) {
		Log.i("gcm", "device registered, gcm_registerid = " + gcm_registerid);
		Viewer.mainView.gcm_register_result(gcm_registerid, 0);

	}

	@Override
	protected void onUnregistered(Context context, String gcm_registerid) {
		Log.i("gcm", "device unregistered, gcm_registerid = " + gcm_registerid);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("gcm", "receive message from gcm");
		// Messages without extras are only logged.
		if (intent.getExtras() != null) {
			generateNotification(context, intent.getExtras());
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("gcm", "receive a delete message from gcm");

	}
	
	@Override
	public void onError(Context context, String errorId) {
		Log.i("gcm", "receive a error from gcm, error_id = " + errorId);
		Viewer.mainView.gcm_register_result("", -1);
	}
	@Override
	protected boolean onRecoverableError(Context context, String errorid) {
		Log.i("gcm", "receive a recoverable error:, error_id = " + errorid);
		Viewer.mainView.gcm_register_result("", -1);
		// The viewer hears about the failure first, and the base class then supplies the return
		// value.
		return super.onRecoverableError(context, errorid);
	}

	/**
	 * The title and content arrive URL-encoded. If either key is missing, getString returns null
	 * and decode throws, so that message shows no notification at all.
	 */
	private static void generateNotification(Context context, Bundle message) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		String title = "";
		String content = "";
		try {
			title = message.getString("title");
			title = URLDecoder.decode(title, "UTF-8");
			
			content = message.getString("content");
			content = URLDecoder.decode(content, "UTF-8");
		} catch (Exception e) {
			// missing or undecodable title/content: show nothing
			return;
		}
		// The title is also passed as the ticker text shown when the notification arrives.
		Notification notification = new Notification(icon, title, when);

		// set intent, so it does not start a new activity
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0); 
		notification.contentIntent = intent;
		// Title and text go into the notification's extras, not into a content view.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
		 
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
	 
        //notify
        NotificationManager notificationManager = (NotificationManager)
        context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 0, so each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, notification);

    }
	public native static void nativeRegisterOnGCMResult(String regid, int error_type);
	
}
