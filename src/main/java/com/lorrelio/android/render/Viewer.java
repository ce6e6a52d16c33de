package com.lorrelio.android.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.lorrelio.android.AppContext;
import com.lorrelio.android.Event;
import com.lorrelio.android.gcm.GCMIntentService;

/**
 * The game's GL view; the latest one built is mainView.
 */
public class Viewer extends GLSurfaceView {

	public static Viewer mainView = null;

	private TextEditer textField = null;

	public Viewer(Context context) {
		super(context);
		mainView = this;
	}

	public void setTextField(TextEditer textField) {
		this.textField = textField;
	}

	/**
	 * Hands the push registration result to the engine on the thread that draws the next frame.
	 */
	public void gcm_register_result(final String regid, final int error_type) {
		AppContext.pushEvent(new Event() {
			@Override
			public void process() {
				GCMIntentService.nativeRegisterOnGCMResult(regid, error_type);
			}
		});
	}
}
