/*
 * Hosts the game. The constructor publishes this instance to Global and AppContext. onCreate first
 * passes the APK path, storage paths and free space to AssetsManager, then builds a full-screen
 * layout whose Viewer, driven by a Render that starts from start_file, sits over a TextEditer.
 * Lifecycle and key callbacks push EventParams to AppContext, with slot 0 holding the event type.
 * Purchase, Facebook, Chartboost, AppsFlyer and GCM broadcast hooks are wired into the matching
 * callbacks.
 */
package com.meldatra.dragonbane.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.facebook.AppEventsLogger;
import com.lorrelio.android.AppContext;
import com.lorrelio.android.AppInfo;
import com.lorrelio.android.AssetsManager;
import com.lorrelio.android.EventParams;
import com.lorrelio.android.Global;
import com.lorrelio.android.device.DeviceInfo;
import com.lorrelio.android.facebook.FacebookHelper;
import com.lorrelio.android.gcm.GCMUtil;
import com.lorrelio.android.purchase.PurchaseHandler;
import com.lorrelio.android.render.Render;
import com.lorrelio.android.render.TextEditer;
import com.lorrelio.android.render.Viewer;

import java.io.File;

public class MainActivity extends Activity {
	
	private static final String mFacebookAppId = "YOUR_FACEBOOK_APP_ID";
	static {
		// Runs when the class is first initialized, so AppContext.loadLibrary has already run
		// before any constructor or onCreate.
		AppContext.loadLibrary();
	}

	/**
	 * These statics are set before onCreate, which relies on mcurrentActivity throughout; each new
	 * instance overwrites them.
	 */
	public MainActivity() {
		Global.setCurrentActivity(this);
		MainActivity.mcurrentActivity = this;
		AppContext.init(this);
	}

	final static String TAG = "dragonbane.en";

	private RelativeLayout framelayout = null;

	private static Viewer viewer = null;
	private static Render render = null;
	private static MainActivity mcurrentActivity = null;

	/**
	 * Render is told to start from this path, with an empty start function name.
	 */
	public final static String start_file="/resource/appEntry/fingerHttp.adr";
	public final static String start_func="";
	
	public ProgressDialog mpDialog;
	public Handler minitHandler;
	public Handler viewHandler;

	private Chartboost cb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set full screen mode
		mcurrentActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must stay before setContentView, or Android rejects the window feature request.
		mcurrentActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Runs before any view exists, so AssetsManager is configured before the Viewer and Render
		// are created.
		this.SetNativeEnvironment();

		RelativeLayout.LayoutParams framelayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		framelayout = new RelativeLayout(mcurrentActivity);
		framelayout.setLayoutParams(framelayout_params);

		RelativeLayout.LayoutParams edittext_layout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		final TextEditer edittext = new TextEditer(mcurrentActivity);
		edittext.setLayoutParams(edittext_layout_params);

		// alloc glsurface view
		viewer = new Viewer(mcurrentActivity);
		render = new Render();
		viewer.setRenderer(render);
		viewer.setTextField(edittext);

		framelayout.addView(edittext);
		// Added after the text field, so the RelativeLayout draws the viewer above it.
		framelayout.addView(viewer);

		render.set_start_file(start_file);
		render.set_start_func(start_func);
		
		mcurrentActivity.setContentView(framelayout);

		viewer.setFocusable(true);
		
		PurchaseHandler.create(mcurrentActivity);
		PurchaseHandler.enableDebugLogging();
		PurchaseHandler.initial();

		AppEventsLogger.activateApp(this);
		
		
		Chartboost.startWithAppId(this,
				"YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		// startWithAppId comes first, and the Chartboost lifecycle calls in onStart, onResume,
		// onPause, onStop and onDestroy follow it.
		Chartboost.onCreate(this);

		//AppsFlyer
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
		AppsFlyerLib.setCurrencyCode("USD");
		AppsFlyerLib.setUseHTTPFalback(false);
		AppsFlyerLib.sendTracking(getApplicationContext());
		
		//gcm message receiver
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Listens for the package-scoped action, e.g.
		// "com.meldatra.dragonbane.en.DISPLAY_MESSAGE".
		registerReceiver(GCMUtil.mMessageReceiver,
				new IntentFilter(getApplication().getPackageName() + ".DISPLAY_MESSAGE"));

	}
	
	private String getResourceString(int resId) {
		Resources res = getBaseContext().getResources();
		return res.getString(resId);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        // 这里通知Chartboost SDK该Activity被销毁
        Chartboost.onDestroy(this);
        unregisterReceiver(GCMUtil.mMessageReceiver);
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		// The event is only queued here; it reaches EventNotifier when AppContext.notifyEvent()
		// next drains the queue.
		EventParams params = new EventParams();

		// event type 8: resume
		params.setInt(0, 8);
		AppContext.pushEvent(params);

		DeviceInfo.get_google_advertisingid();

		super.onResume();
		
		Chartboost.onResume(this);
		AppsFlyerLib.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		// Queued the same way as the resume event, before the superclass pauses the activity.
		EventParams params = new EventParams();

		// event type 7: pause
		params.setInt(0, 7);
		AppContext.pushEvent(params);

		super.onPause();
		Chartboost.onPause(this);
		
		 AppsFlyerLib.onActivityPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PurchaseHandler gets the result first, and FacebookHelper only if that returns false.
		// The superclass sees the result only when neither handles it.
		if (!PurchaseHandler.handleActivityResult(requestCode, resultCode, data)
				 && !FacebookHelper.onActivityResult(requestCode,
				 resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys go to the system. Every key other than Home and Back is queued as a key-down
		// event and consumed by returning true.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			return super.onKeyDown(keyCode, event);
		// Launches the home screen itself in a new task, then still passes the key to the
		// superclass.
		case KeyEvent.KEYCODE_HOME:
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			return super.onKeyDown(keyCode, event);

		// Back opens an exit confirmation; Sure ends the whole process with System.exit(0), and
		// the negative button just closes the dialog. onKeyUp never calls the superclass, so the
		// key release never reaches onBackPressed, and this dialog is the only Back handling.
		case KeyEvent.KEYCODE_BACK: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getResourceString(R.string.app_name));
			builder.setMessage(this.getResourceString(R.string.message_exit));
			builder.setPositiveButton(this.getResourceString(R.string.sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					});
			builder.setNegativeButton(this.getResourceString(R.string.cancle), null);
			AlertDialog dlg = builder.create();
			dlg.show();
		}
			return super.onKeyDown(keyCode, event);

		default: {
			EventParams params = new EventParams();
			
			// event type 3: key press; param 1: key code; param 2: 1 = down
			params.setInt(0, 3);
			params.setInt(1, keyCode);
			params.setInt(2, 1);
			AppContext.pushEvent(params);
		}
			break;
		}

		return true;
	}

	/**
	 * Every release is queued and consumed, including volume, Home and Back, whose key-down was
	 * not queued.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		EventParams params = new EventParams();
		
		// event type 3: key press; param 1: key code; param 2: 0 = up
		params.setInt(0, 3);
		params.setInt(1, keyCode);
		params.setInt(2, 0);
		AppContext.pushEvent(params);
		return true;
	}

	/**
	 * A missing package entry aborts startup with a RuntimeException. With no external files
	 * directory, extern_path stays null and extern_size stays 0.
	 */
	public void SetNativeEnvironment() {
		int res_type = 0;
		long inner_size = 0;
		long extern_size = 0;
		String apk_path = null;
		String inner_path = null;
		String extern_path = null;

		String pkname = this.getApplication().getPackageName();
		PackageManager manager = this.getApplication().getPackageManager();

		try {
			ApplicationInfo appInfo = manager.getApplicationInfo(pkname, 0);
			apk_path = appInfo.sourceDir;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			throw new RuntimeException("Unable to locate apk location!");
		}

		res_type = this.getResourceSaveType();

		inner_path = this.getFilesDir().getAbsolutePath();

		if (this.getExternalFilesDir(null) != null) {
			extern_path = this.getExternalFilesDir(null).getAbsolutePath();
		} else {
			extern_path = null;
		}

		// free space in MB
		StatFs inner_statFs = new StatFs(inner_path);
		long inner_blockSize = inner_statFs.getBlockSize();
		long inner_availableBlocks = inner_statFs.getAvailableBlocks();
		// Both factors are long, so the product cannot overflow int, and the size is in decimal
		// megabytes. For example, 4096-byte blocks times 250000 available blocks is 1024000000
		// bytes, divided by 1000000 gives 1024.
		inner_size = inner_blockSize * inner_availableBlocks / (1000 * 1000);

		// Asks for the external directory again rather than testing extern_path.
		if (this.getExternalFilesDir(null) != null) {
			StatFs extern_statFs = new StatFs(extern_path);
			long extern_blockSize = extern_statFs.getBlockSize();
			long extern_availableBlocks = extern_statFs.getAvailableBlocks();
			extern_size = extern_blockSize * extern_availableBlocks
					/ (1000 * 1000);
		} else {
			extern_size = 0;
		}

		AssetsManager.SetAssetsEnvironment(res_type, apk_path, inner_path,
				extern_path, inner_size, extern_size,AppInfo.getVerCode());
	}

	/**
	 * Returns 0 for internal or 1 for external, using the same rule as getResourcePath, so the two
	 * must change together. For example, if an external directory exists but neither location has
	 * a resource folder, the result is 1.
	 */
	public int getResourceSaveType() {
		int result = 0;
		File hExternal = this.getExternalFilesDir(null);
		if (null != hExternal) {
			File hRes = new File(hExternal.getAbsolutePath() + "/resource");
			File hResIn = new File(getFilesDir().getAbsolutePath() + "/resource");
			// use internal storage (0) only when the resource folder exists there but not externally; otherwise external (1)
			if ((!hRes.exists()) && hResIn.exists())
				result = 0;
			else
				result = 1;
		} else {
			// no external storage: internal
			result = 0;
		}
		return result;
	}

	/**
	 * Returns the storage base directory, not the resource subfolder itself.
	 */
	public String getResourcePath() {

		String extern_path = null;
		File hExternal = this.getExternalFilesDir(null);
		if (null == hExternal) {
			extern_path = getFilesDir().getAbsolutePath();
		} else {
			File hRes = new File(hExternal.getAbsolutePath() + "/resource");
			File hResIn = new File(getFilesDir().getAbsolutePath() + "/resource");

			// use internal storage only when the resource folder exists there but not externally
			if ((!hRes.exists()) && hResIn.exists())
				extern_path = getFilesDir().getAbsolutePath();
			else
				extern_path = hExternal.getAbsolutePath();
		}
		return extern_path;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
    }
}
