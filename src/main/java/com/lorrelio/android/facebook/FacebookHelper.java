package com.lorrelio.android.facebook;

import android.content.Intent;

import com.facebook.Session;
import com.lorrelio.android.AppContext;

public class FacebookHelper {

	/**
	 * True when the sign-in session claims the result.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return Session.onActivityResult(AppContext.getCurrentActivity(), requestCode, resultCode, data);
	}
}
