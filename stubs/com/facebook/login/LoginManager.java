// Stand-in for Facebook login (com.facebook.login.LoginManager). Sign-in services are not rebuilt:
// a login starts the login screen for a result, and that screen's result, handed back through the
// activity's onActivityResult, decides: cancelled, success (it carries the user: EXTRA_USER_ID,
// EXTRA_USER_NAME, EXTRA_TOKEN) or error (EXTRA_ERROR). A success makes the token current, then
// the profile, after the callback, as it loads later on a device.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 0xface;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";

    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void setLoginBehavior(LoginBehavior behavior) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data != null && data.hasExtra(EXTRA_USER_ID)) {
                AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
                Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_USER_NAME)));
            } else {
                callback.onError(new FacebookException(data == null ? "no result" : data.getStringExtra(EXTRA_ERROR)));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
