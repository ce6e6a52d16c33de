package com.lorrelio.android.purchase;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.StoreClient;

/**
 * The game's side of the store: create must precede the other calls.
 */
public class PurchaseHandler {

	private static final String TAG = "PurchaseHandler";

	private static StoreClient store = null;

	public static void create(Activity activity) {
		store = new StoreClient(activity);
	}

	public static void enableDebugLogging() {
		store.enableDebugLogging(true);
	}

	public static void initial() {
		store.startSetup(new StoreClient.SetupListener() {
			@Override
			public void onSetupFinished(boolean ok, String message) {
				Log.i(TAG, "store setup " + (ok ? "done: " : "failed: ") + message);
			}
		});
	}

	/**
	 * True only for the store's own request code.
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return store.handleActivityResult(requestCode, resultCode, data);
	}
}
