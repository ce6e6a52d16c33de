package com.meldatra.dragonbane.en;

import com.lorrelio.android.render.Render;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * The start: launches MainActivity under Robolectric, plays the GL thread's part (surface created,
 * a size, three frames) and prints the engine's log. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** The activity's renderer; a GL thread would call it, Robolectric's never does. */
	public static Render render() throws Exception {
		Field field = MainActivity.class.getDeclaredField("render");
		field.setAccessible(true);
		return (Render) field.get(null);
	}

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Render render = render();
		render.onSurfaceCreated(null, null);
		render.onSurfaceChanged(null, 1280, 720);
		for (int frame = 0; frame < 3; frame++) {
			render.onDrawFrame(null);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
			System.out.println("engine: " + item.msg);
		}
	}
}
