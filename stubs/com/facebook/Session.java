/*
 * Stand-in for the sign-in SDK's session, which is not here: nobody signs in. It claims only the
 * result of its own login request and logs what it is handed under the tag "Session".
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Session {

	public static final int LOGIN_REQUEST_CODE = 0xface;

	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i("Session", "onActivityResult " + requestCode + " " + resultCode);
		return requestCode == LOGIN_REQUEST_CODE;
	}
}
