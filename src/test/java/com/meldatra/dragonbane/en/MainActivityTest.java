/*
 * Launches MainActivity under Robolectric and checks, through what each part logs by tag, what the
 * game hands the engine and the other libraries. It covers the storage environment at start and
 * the order of a drawn frame: queued events, queued params, then the tick. Lifecycle and key
 * events are expected to arrive only on the next frame, and activity results to reach the store
 * before the sign-in session. Last, the advertising id must be fetched off the main thread. log
 * and frame are shared with GCMIntentServiceTest.
 */
package com.meldatra.dragonbane.en;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.vending.billing.StoreClient;
import com.facebook.Session;
import com.lorrelio.android.AppContext;
import com.lorrelio.android.Event;
import com.lorrelio.android.EventParams;
import com.lorrelio.android.Global;
import com.lorrelio.android.device.DeviceInfo;
import com.lorrelio.android.render.Render;
import com.lorrelio.android.render.TextEditer;
import com.lorrelio.android.render.Viewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private Render render;

	/**
	 * setup runs the activity through resume; one drawn frame then drains what the launch queued,
	 * so later frames start empty.
	 */
	private void launch() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		render = Launch.render();
		render.onDrawFrame(null);
	}

	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Draws one frame and answers what the engine logged during it. */
	public static List<String> frame(Render render) {
		// Counting before the frame and slicing after keeps only the lines this frame logged.
		int before = log("engine").size();
		render.onDrawFrame(null);
		List<String> engine = log("engine");
		return engine.subList(before, engine.size());
	}

	@Test
	public void launchLaysOutTheGameAndHandsTheEngineItsStorage() throws Exception {
		File inner = RuntimeEnvironment.getApplication().getFilesDir();
		File outer = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// With Robolectric's 4096-byte blocks, 500000 available blocks are 2,048,000,000 bytes,
		// expected as 2048, and 250000 as 1024; type 1 is external storage.
		ShadowStatFs.registerStats(inner, 600000, 500000, 500000);
		ShadowStatFs.registerStats(outer, 600000, 250000, 250000);
		launch();

		assertEquals("environment type=1 apk=" + activity.getApplicationInfo().sourceDir + " inner=" + inner
				+ " extern=" + outer + " inner_mb=2048 extern_mb=1024 version=1", log("engine").get(0));
		// The content view's first child is a RelativeLayout holding the text field below the
		// latest Viewer built.
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof TextEditer);
		assertSame(Viewer.mainView, layout.getChildAt(1));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.meldatra.dragonbane.en.DISPLAY_MESSAGE")).size());
		assertSame(activity, Global.getCurrentActivity());
		assertSame(activity, AppContext.getCurrentActivity());
		// Launch must activate app events once, configure tracking before sending it, and start
		// ads before any lifecycle call.
		assertEquals(asList("activateApp com.meldatra.dragonbane.en"), log("AppEventsLogger"));
		assertEquals(asList("setAppsFlyerKey YOUR_APPSFLYER_KEY", "setCurrencyCode USD", "setUseHTTPFalback false",
				"sendTracking com.meldatra.dragonbane.en", "onActivityResume"), log("AppsFlyer"));
		assertEquals("startWithAppId YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE", log("Chartboost").get(0));
	}

	@Test
	public void storageIsInternalOnlyWhenTheResourcesAreThereAlone() throws Exception {
		launch();
		String inner = activity.getFilesDir().getAbsolutePath();
		String outer = activity.getExternalFilesDir(null).getAbsolutePath();
		// No resource folder gives type 1 and the external path; one only inside gives type 0 and
		// the internal path, which SetNativeEnvironment sends again; one in both brings type 1
		// back.
		assertEquals(1, activity.getResourceSaveType());
		assertEquals(outer, activity.getResourcePath());

		assertTrue(new File(inner, "resource").mkdirs());
		assertEquals(0, activity.getResourceSaveType());
		assertEquals(inner, activity.getResourcePath());
		activity.SetNativeEnvironment();
		List<String> engine = log("engine");
		assertTrue(engine.get(engine.size() - 1).startsWith("environment type=0 "));

		assertTrue(new File(outer, "resource").mkdirs());
		assertEquals(1, activity.getResourceSaveType());
		assertEquals(outer, activity.getResourcePath());
	}

	@Test
	public void theSurfaceStartsTheEngineAndEachFrameRunsEventsThenParamsThenTicks() throws Exception {
		launch();
		int before = log("engine").size();
		// The surface hands the engine its start file and function, then the size, before any
		// frame.
		render.onSurfaceCreated(null, null);
		render.onSurfaceChanged(null, 800, 480);
		assertEquals(asList("start file=/resource/appEntry/fingerHttp.adr func=", "size 800x480"),
				log("engine").subList(before, before + 2));
		// An event pushed while events run still runs in the same frame, before any params.
		AppContext.pushEvent(new Event() {
			@Override
			public void process() {
				Log.i("engine", "first");
				AppContext.pushEvent(new Event() {
					@Override
					public void process() {
						Log.i("engine", "pushed while running");
					}
				});
			}
		});
		// setInt(2, 9) grows the array to three ints, so index 1 stays 0 and the engine sees 6 0
		// 9.
		EventParams first = new EventParams();
		first.setInt(0, 5);
		EventParams second = new EventParams();
		second.setInt(0, 6);
		second.setInt(2, 9);
		AppContext.pushEvent(first);
		AppContext.pushEvent(second);

		// The second frame has only the tick, so the first emptied both queues.
		assertEquals(asList("first", "pushed while running", "event 5", "event 6 0 9", "tick"), frame(render));
		assertEquals(asList("tick"), frame(render));
	}

	@Test
	public void lifecycleReachesTheEngineOnTheNextFrameAndTheAdsAndTracking() throws Exception {
		launch();
		// Pause must queue event 7 rather than send it, and resume event 8, each reaching the
		// engine on the next frame.
		controller.pause();
		assertFalse(log("engine").contains("event 7"));
		assertEquals(asList("event 7", "tick"), frame(render));
		controller.resume();
		assertEquals(asList("event 8", "tick"), frame(render));
		controller.pause().stop().destroy();

		assertEquals(asList("onCreate", "onStart", "onResume", "onPause", "onResume", "onPause", "onStop", "onDestroy"),
				log("Chartboost").subList(1, 9));
		List<String> tracking = log("AppsFlyer");
		assertEquals(asList("onActivityResume", "onActivityPause", "onActivityResume", "onActivityPause"),
				tracking.subList(4, 8));
	}

	@Test
	public void keysGoToTheEngineExceptVolumeHomeAndBack() throws Exception {
		launch();
		// The A key, code 29, is expected as type 3 with its code and 1 on down, 0 on up; volume
		// keys get a plain Activity's answer.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(new Activity().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume),
				activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
		assertEquals(asList("event 3 29 1", "event 3 29 0", "tick"), frame(render));

		activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());

		// Back shows an exit dialog; Cancel dismisses it once the main looper runs, and the
		// activity stays alive.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Dragonbane", shadowOf(dialog).getTitle());
		assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage());
		assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void activityResultsGoToTheStoreThenTheSignInSession() throws Exception {
		launch();
		assertEquals(asList("store setup done: nothing bought"), log("PurchaseHandler"));
		assertEquals("debug logging true", log("StoreClient").get(0));

		// The store claims its own 10001, so the session never sees it; 64206 is the session's
		// 0xface and 7 is nobody's, so both pass the store first.
		activity.onActivityResult(StoreClient.REQUEST_CODE, Activity.RESULT_OK, null);
		assertEquals(asList(), log("Session"));
		activity.onActivityResult(Session.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null);
		activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
		assertEquals(asList("onActivityResult 64206 -1", "onActivityResult 7 0"), log("Session"));
		assertEquals(asList("handleActivityResult 10001 -1", "handleActivityResult 64206 -1",
				"handleActivityResult 7 0"), log("StoreClient").subList(2, 5));
	}

	@Test
	public void advertisingIdIsFetchedOffTheMainThreadAndKept() throws Exception {
		launch();
		// The first call may answer the empty string because the fetch runs on another thread;
		// polling every 10 ms for up to 200 tries waits at most two seconds, and the id then stays
		// the same.
		String id = DeviceInfo.get_google_advertisingid();
		for (int tries = 0; id.isEmpty() && tries < 200; tries++) {
			Thread.sleep(10);
			id = DeviceInfo.get_google_advertisingid();
		}
		assertNotEquals("", id);
		assertEquals(id, DeviceInfo.get_google_advertisingid());
	}
}
