/*
 * Checks the app and UnityPlayerActivity as Android starts and drives them. At application start,
 * attribution is set up; at game start, the Unity view, tracking and the notification channel
 * appear. Every lifecycle step, configuration change, input event, memory warning and new intent
 * must then reach Unity. The checks read the Unity, AppsFlyer and IronSource log tags, and launch
 * resets process state before each activity is built.
 */
package icc.bubble.game.egg.shooter;

import static icc.bubble.game.egg.shooter.GameTestSupport.launch;
import static icc.bubble.game.egg.shooter.GameTestSupport.logs;
import static icc.bubble.game.egg.shooter.GameTestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    @Test
    public void appStartInitialisesAttributionWithTheAppsFlyerId() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The application initialises AppsFlyer before any activity exists, with the key from
        // resources and a non-null conversion listener.
        assertTrue(logs("AppsFlyer").contains("init " + app.getString(R.string.appsflyer_id) + " listener true"));
    }

    @Test
    public void gameStartShowsUnityAndCreatesTheNotificationChannel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class)
                .putExtra("unity", "-force-gles");
        UnityPlayerActivity activity = launch(intent).get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity player is the first view under content and holds this activity as its current
        // one, while the unity extra stays on the activity's intent as given.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));
        assertTrue(logs("AppsFlyer").contains("startTracking UnityPlayerActivity"));

        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(activity.getString(R.string.channel_id));
        assertEquals(activity.getString(R.string.channel_name), channel.getName().toString());
        assertEquals(activity.getString(R.string.channel_description), channel.getDescription());
    }

    @Test
    public void lifecycleAndEventsReachUnity() {
        ActivityController<UnityPlayerActivity> controller = launch(null);
        UnityPlayerActivity activity = controller.get();
        // setup() has already run start and resume, so both are logged, and IronSource was resumed
        // as well.
        assertTrue(unity().containsAll(Arrays.asList("start", "resume")));
        assertTrue(logs("IronSource").contains("onResume"));

        controller.pause().stop();
        assertTrue(unity().containsAll(Arrays.asList("pause", "stop")));
        assertTrue(logs("IronSource").contains("onPause"));

        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change and the focus loss are each forwarded with their values, such
        // as the landscape orientation constant and false.
        activity.onConfigurationChanged(config);
        activity.onWindowFocusChanged(false);
        assertTrue(unity().contains("configurationChanged " + Configuration.ORIENTATION_LANDSCAPE));
        assertTrue(unity().contains("windowFocusChanged false"));

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "chars", 0, 0)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        // The four inputs are a key down, a multi-character key event, a touch and a hover move.
        // Each is injected into Unity exactly once, giving four injectEvent lines.
        assertEquals(4, unity().stream().filter(m -> m.startsWith("injectEvent")).count());

        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // RUNNING_LOW does not produce a low-memory call, but RUNNING_CRITICAL does.
        assertFalse(unity().contains("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertTrue(unity().contains("lowMemory"));

        Intent intent = new Intent("open.link");
        controller.newIntent(intent);
        // The new intent replaces the activity's intent, and its action is forwarded to Unity.
        assertSame(intent, activity.getIntent());
        assertTrue(unity().contains("newIntent open.link"));

        controller.destroy();
        assertTrue(unity().contains("destroy"));
    }
}
