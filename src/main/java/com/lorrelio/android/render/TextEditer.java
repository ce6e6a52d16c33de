package com.lorrelio.android.render;

import android.content.Context;
import android.widget.EditText;

/**
 * The text field laid out under the game view.
 */
public class TextEditer extends EditText {

	public TextEditer(Context context) {
		super(context);
	}
}
