/*
 * Hosts the Unity player view and forwards Android lifecycle, input, configuration and memory
 * events to it, adding AdsHelper calls on pause, resume and destroy. onCreate builds the player,
 * then initializes FBHelper, Firebase Analytics, the notification channel used by the messaging
 * service and AppsFlyer tracking. onActivityResult sends every result to FBHelper, and to GGHelper
 * only after a Play Games sign-in has been attempted.
 */
package icc.bubble.game.egg.shooter;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.appsflyer.AppsFlyerLib;
import com.games.helper.ads.AdsHelper;
import com.games.helper.fb.FBHelper;
import com.games.helper.game.GGHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		// The adjusted arguments are written back into the "unity" extra before the UnityPlayer is
		// constructed, so later reads of the launch intent see them.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		FBHelper.getInstance().init(this, savedInstanceState);
		// Called for its side effect of creating the analytics instance; the return value is not
		// kept.
		FirebaseAnalytics.getInstance(this);
		createNotificationChannel();
		AppsFlyerLib.getInstance().startTracking(this);
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// The player is destroyed first, then the activity, and only then AdsHelper.
		mUnityPlayer.destroy();
		super.onDestroy();
		AdsHelper.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		AdsHelper.onPause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		AdsHelper.onResume();
	}

	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
	}

	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
	}

	// This ensures the layout will be correct.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events go straight to the player; others use normal dispatch, which can
		// still reach the onKeyDown and onKeyUp overrides above.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	protected UnityPlayer mUnityPlayer;

	// Override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android Player
	// UnityPlayerActivity calls this from 'onCreate'
	// @param cmdLine the current command line arguments, may be null
	// @return the modified command line string
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		// The default returns the arguments unchanged, including null.
		return cmdLine;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FBHelper.getInstance().onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);

		// Before GGHelper has tried a silent sign-in it never sees results; FBHelper sees every
		// result.
		if(GGHelper.getInstance().isInitGG)
			GGHelper.getInstance().onActResult(requestCode, resultCode, data);
	}

	protected void onNewIntent (Intent intent)
	{
		// setIntent makes later getIntent calls return this intent, for example one from a
		// notification tap carrying the "bundle" extra.
		setIntent(intent);
		mUnityPlayer.newIntent(intent);
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_RUNNING_CRITICAL counts as low memory for the player; other trim levels
		// are ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	private void createNotificationChannel()
	{
		// Notification channels exist only on API 26 and up; below that NotificationCompat ignores
		// the channel ID.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			CharSequence name = getString(R.string.channel_name);
			String description = getString(R.string.channel_description);
			String CHANNEL_ID = getString(R.string.channel_id);
			// Default importance matches the PRIORITY_DEFAULT the messaging service sets for older
			// devices.
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
			channel.setDescription(description);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Creating a channel whose ID already exists only updates its name and description, so
			// running this on every onCreate is harmless.
			notificationManager.createNotificationChannel(channel);
		}
	}
}
