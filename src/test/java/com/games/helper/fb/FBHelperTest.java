/*
 * Runs a Facebook login from the game through the activity result it returns on, and reads the
 * JSON that FBHelper sends to Unity. The login helper asserts that the login screen was started,
 * feeds that screen a result, and parses the newest Unity message. Both tests then check the
 * status, user id, token and name, and that the avatar is empty.
 */
package com.games.helper.fb;

import static icc.bubble.game.egg.shooter.GameTestSupport.launch;
import static icc.bubble.game.egg.shooter.GameTestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

import icc.bubble.game.egg.shooter.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FBHelperTest {
    private UnityPlayerActivity mActivity;

    @Before
    public void startGame() {
        mActivity = launch();
    }

    /** The game asks for a login; the login screen answers through the activity's result. */
    private JSONObject login(int resultCode, Intent data) throws Exception {
        FBHelper.login();
        ShadowActivity.IntentForResult screen = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, screen.intent.getAction());
        shadowOf(mActivity).receiveResult(screen.intent, resultCode, data);
        // Only the newest message is read, so the reply must be sent while receiveResult runs. The
        // JSON is whatever lies between the prefix and the message's final character.
        String last = unity().get(unity().size() - 1);
        assertTrue(last, last.startsWith("FBManager.javaOnLogin("));
        return new JSONObject(last.substring("FBManager.javaOnLogin(".length(), last.length() - 1));
    }

    private static Intent user(String id, String name, String token) {
        return new Intent().putExtra(LoginManager.EXTRA_USER_ID, id)
                .putExtra(LoginManager.EXTRA_USER_NAME, name).putExtra(LoginManager.EXTRA_TOKEN, token);
    }

    private static void assertLogin(JSONObject json, int status, String userId, String token, String name) throws Exception {
        assertEquals(status, json.getInt("status"));
        assertEquals(userId, json.getString("userId"));
        assertEquals(token, json.getString("accessToken"));
        assertEquals(name, json.getString("userName"));
        assertEquals("", json.getString("avatar"));
    }

    @Test
    public void loginReachesUnityWithTheUserAndLogOutEndsIt() throws Exception {
        assertFalse(FBHelper.isLogin());

        // The first profile arrives after the login succeeded, through the tracker.
        assertLogin(login(Activity.RESULT_OK, user("1001", "Ann", "token-1")), 1, "1001", "token-1", "Ann");
        // The second login gets a new token but keeps the same profile, so the name is already
        // known.
        assertTrue(FBHelper.isLogin());
        // Now the profile is known at once.
        assertLogin(login(Activity.RESULT_OK, user("1001", "Ann", "token-2")), 1, "1001", "token-2", "Ann");

        // After logOut the user is no longer logged in, and the avatar URL is built from the user
        // id alone.
        FBHelper.logOut(mActivity);
        assertFalse(FBHelper.isLogin());
        assertEquals("https://graph.facebook.com/1001/picture?type=large&width=200&height=200", FBHelper.getUrlAvatar("1001"));
    }

    @Test
    public void cancelAndErrorSendStatusZeroWithEmptyFields() throws Exception {
        // A canceled result and an OK result that carries an error extra both give status 0 with
        // empty fields, and neither one logs the user in.
        assertLogin(login(Activity.RESULT_CANCELED, null), 0, "", "", "");
        assertLogin(login(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "network")), 0, "", "", "");
        assertFalse(FBHelper.isLogin());
    }
}
