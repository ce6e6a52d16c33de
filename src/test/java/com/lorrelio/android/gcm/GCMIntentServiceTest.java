/*
 * Drives push service intents straight into GCMIntentService.onHandleIntent and checks three
 * outcomes. Registration requests go out only once the device has the push service package.
 * Registration answers reach the engine only on the next drawn frame. Messages become a single
 * notification. Each test starts from a set-up MainActivity and a freshly created service, and
 * reads engine lines through MainActivityTest's log and frame.
 */
package com.lorrelio.android.gcm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.meldatra.dragonbane.en.MainActivityTest.frame;
import static com.meldatra.dragonbane.en.MainActivityTest.log;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lorrelio.android.render.Render;
import com.meldatra.dragonbane.en.Launch;
import com.meldatra.dragonbane.en.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The test plays the device's push service. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	/**
	 * GCMBaseIntentService.onHandleIntent dispatches on these two actions only: REGISTRATION
	 * carries registration answers, RECEIVE carries messages.
	 */
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private Application app;
	private GCMIntentService service;

	@Before
	public void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
		app = RuntimeEnvironment.getApplication();
		// The service is only created; each test calls onHandleIntent itself on the test thread.
		service = Robolectric.buildService(GCMIntentService.class).create().get();
	}

	@Test
	public void registrationIsSentOnlyWhenTheDeviceHasThePushService() {
		// With no push service package installed, the check and both requests answer false and
		// start no service.
		assertFalse(GCMUtil.CheckGCMEnv());
		assertFalse(GCMUtil.registerToGCM());
		assertFalse(GCMUtil.unregisterToGCM());
		assertNull(shadowOf(app).getNextStartedService());

		// A package named com.google.android.gsf is what GCMRegistrar.checkDevice looks up; with
		// it and sender 4711, REGISTER carries the app's package and the sender, and UNREGISTER
		// follows.
		PackageInfo pushService = new PackageInfo();
		pushService.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(pushService);
		GCMUtil.setSenderID("4711");
		assertTrue(GCMUtil.CheckGCMEnv());
		assertTrue(GCMUtil.registerToGCM());
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("com.meldatra.dragonbane.en", request.getStringExtra("app"));
		assertEquals("4711", request.getStringExtra("sender"));
		assertTrue(GCMUtil.unregisterToGCM());
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void registrationAnswersReachTheEngineOnTheNextFrame() throws Exception {
		Render render = Launch.render();
		// This first frame drains what the launch queued, so the later frame holds only the three
		// answers.
		render.onDrawFrame(null);
		// The three intents take the id branch, the plain error branch and the
		// SERVICE_NOT_AVAILABLE branch; both errors are expected as an empty id with -1, the id
		// with 0.
		service.onHandleIntent(new Intent(REGISTRATION).putExtra("registration_id", "reg-1"));
		service.onHandleIntent(new Intent(REGISTRATION).putExtra("error", "ACCOUNT_MISSING"));
		service.onHandleIntent(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		// Nothing reaches the engine while the intents are handled; the answers appear in order on
		// the next frame, before its tick.
		assertFalse(log("engine").toString().contains("gcm"));
		assertEquals(asList("gcm result id=reg-1 error=0", "gcm result id= error=-1", "gcm result id= error=-1", "tick"),
				frame(render));
	}

	@Test
	public void messagesPostOneNotificationThatOpensTheGame() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two equal messages must leave one notification, with each plus read as a space, auto
		// cancel set and a tap opening MainActivity.
		service.onHandleIntent(new Intent(RECEIVE).putExtra("title", "Daily+Reward").putExtra("content", "Log+in+today"));
		service.onHandleIntent(new Intent(RECEIVE).putExtra("title", "Daily+Reward").putExtra("content", "Log+in+today"));
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("Daily Reward", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Log in today", notification.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		manager.cancelAll();
		// After clearing, a message without a title and one without extras post nothing.
		service.onHandleIntent(new Intent(RECEIVE).putExtra("content", "Log+in+today"));
		service.onHandleIntent(new Intent(RECEIVE));
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}
}
