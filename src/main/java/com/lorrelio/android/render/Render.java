package com.lorrelio.android.render;

import android.opengl.GLSurfaceView;

import com.lorrelio.android.AppContext;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs on the GL thread: starts the engine with the start file and function, passes the surface
 * size, and drains both queues each frame.
 */
public class Render implements GLSurfaceView.Renderer {

	private String start_file = null;
	private String start_func = null;

	public void set_start_file(String start_file) {
		this.start_file = start_file;
	}

	public void set_start_func(String start_func) {
		this.start_func = start_func;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeOnSurfaceCreated(start_file, start_func);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeOnSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		AppContext.processEvent();
		AppContext.notifyEvent();
	}

	private native static void nativeOnSurfaceCreated(String start_file, String start_func);

	private native static void nativeOnSurfaceChanged(int width, int height);
}
