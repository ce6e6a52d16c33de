/*
 * Stand-in for the device's app store client, which is not here: it sets up, finds nothing bought
 * and sells nothing. It claims only the result of its own request code and logs its calls under
 * the tag "StoreClient".
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StoreClient {

	public static final int REQUEST_CODE = 10001;

	public interface SetupListener {
		void onSetupFinished(boolean ok, String message);
	}

	private final Context context;
	private boolean debug = false;

	public StoreClient(Context context) {
		this.context = context;
	}

	public void enableDebugLogging(boolean debug) {
		this.debug = debug;
		Log.i("StoreClient", "debug logging " + debug);
	}

	public void startSetup(SetupListener listener) {
		if (debug) {
			Log.d("StoreClient", "setting up for " + context.getPackageName());
		}
		listener.onSetupFinished(true, "nothing bought");
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("StoreClient", "handleActivityResult " + requestCode + " " + resultCode);
		return requestCode == REQUEST_CODE;
	}
}
