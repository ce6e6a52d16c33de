package com.lorrelio.android;

/**
 * Entry points of the native engine library.
 */
public class EventNotifier {

	public static void loadLibrary() {
		System.loadLibrary("game");
	}

	public static native void notifyEvent(EventParams params);

	public static native void on_tick();
}
