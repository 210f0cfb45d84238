/*
 * Holds the helpers shared by the game's Robolectric tests: launching UnityPlayerActivity after
 * clearing static state, advancing the main looper, and reading log lines by tag. The ad,
 * Facebook, Google and Firebase helpers, and the SDK classes they call, keep singletons and flags
 * in static fields. resetProcessState clears these by reflection before every launch, so no test
 * sees instances or logins left by an earlier one.
 */
package icc.bubble.game.egg.shooter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.games.helper.ads.AdsHelper;
import com.games.helper.ads.Admode;
import com.games.helper.ads.FBAds;
import com.games.helper.ads.IronSourceAds;
import com.games.helper.ads.UnityAdsHeler;
import com.games.helper.fb.FBHelper;
import com.games.helper.fir.FIRHelper;
import com.games.helper.game.GGHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as Android does, with the process-wide singletons of a fresh process. */
public final class GameTestSupport {
    private GameTestSupport() {
    }

    public static ActivityController<UnityPlayerActivity> launch(Intent intent) {
        // The reset comes before the build, so the activity created here finds none of the earlier
        // test's instances.
        resetProcessState();
        // setup() takes the activity through creation, start and resume, so lifecycle messages are
        // already logged when launch returns.
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
    }

    public static UnityPlayerActivity launch() {
        return launch(null).get();
    }

    /** Runs what the main looper has due within the next ms milliseconds. */
    public static void idle(long ms) {
        // Advances the looper's clock by ms and runs what falls due, so idle(0) runs only work
        // that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Everything the game's scripts received, as "object.method(message)", and the Unity calls. */
    public static List<String> unity() {
        return logs("Unity");
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps just the message text of each log item, in logging order, for this one tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void resetProcessState() {
        try {
            for (Class<?> singleton : new Class<?>[] {Admode.class, FBAds.class, IronSourceAds.class,
                    UnityAdsHeler.class, FBHelper.class, GGHelper.class, FIRHelper.class}) {
                // Nulling each static mInstance drops the singleton together with whatever ads,
                // login or sign-in it held.
                setStatic(singleton, "mInstance", null);
            }
            AdsHelper.isShowBanner = false;
            AdsHelper.mPositionBanner = -1;
            AdsHelper.mHeiBanner = 0;
            setStatic(UnityAds.class, "sInitialized", false);
            ((List<?>) getStatic(UnityAds.class, "sListeners")).clear();
            setStatic(IronSource.class, "sInitialized", false);
            setStatic(GoogleSignIn.class, "sAccount", null);
            ((List<?>) getStatic(Profile.class, "sTrackers")).clear();
            Profile.setCurrentProfile(null);
            AccessToken.setCurrentAccessToken(null);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test at launch instead of silently leaving state behind.
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        // Needed because the fields reset here are not public.
        field.setAccessible(true);
        return field;
    }

    private static Object getStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        return field(owner, name).get(null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        field(owner, name).set(null, value);
    }
}
