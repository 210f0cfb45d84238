/*
 * Connects the Facebook SDK login to a Unity object: login starts a read-permission login for the
 * public profile, the callback registered in init turns the result into JSON, and javaOnLogin
 * sends it to the javaOnLogin method of the FBManager object. init has to run first, because it
 * stores the activity that login launches from and creates the CallbackManager; the host activity
 * then forwards its activity results through onActivityResult so the callback can fire. A
 * successful login reports status 1 with user id, token and name, while cancel and error report
 * status 0 with empty strings.
 */
package com.games.helper.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBHelper {
    /**
     * Activity stored by init; login starts the login screen from it.
     */
    private Activity mContext = null;
    private CallbackManager mCallbackManager = null;
    private ProfileTracker mProfileTracker = null;

    public final static String URL_GET_AVATAR = "https://graph.facebook.com/%s/picture?type=large&width=200&height=200";
    private static FBHelper mInstance;

    public static FBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new FBHelper();
        }

        return mInstance;
    }

    private FBHelper() {
    }

    public void init(Activity context, Bundle saveBundle) {
        mContext = context;
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // Each init call creates a fresh CallbackManager and registers this callback on it.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Get facebook data from login
                Profile profile = Profile.getCurrentProfile();
                if (profile == null) {
                    // A ProfileTracker starts tracking when it is constructed, so no explicit
                    // start call is needed.
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            if (currentProfile != null) {
                                // Uses the SDK's current access token rather than the one in
                                // loginResult; a null new profile is reported as a failed login.
                                javaOnLogin(1, currentProfile.getId(), AccessToken.getCurrentAccessToken().getToken(), currentProfile.getName(), "");
                            } else {
                                javaOnLogin(0, "", "", "", "");
                            }
                            // Stops after the first change, so the tracker reports a single result
                            // for each login.
                            mProfileTracker.stopTracking();
                        }
                    };

                } else {
                    javaOnLogin(1, profile.getId(), loginResult.getAccessToken().getToken(), profile.getName(), "");
                }

            }

            @Override
            public void onCancel() {
                javaOnLogin(0, "", "", "", "");
            }

            @Override
            public void onError(FacebookException e) {
                javaOnLogin(0, "", "", "", "");
            }
        });


    }

    /**
     * Has to be called from the host activity's onActivityResult, or the login callbacks above
     * never run; before init it does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void login() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread and asks only for the public_profile read permission.
                LoginManager.getInstance().logInWithReadPermissions(getInstance().mContext, Arrays.asList("public_profile"));
            }
        });
    }

    public static void logOut(Activity context) {
        LoginManager.getInstance().logOut();
    }

    /**
     * Status is 1 for success and 0 for failure; every caller in this class passes an empty
     * avatar, and getUrlAvatar can build one from the user id.
     */
    public void javaOnLogin(int status, String userId, String accessToken, String userName, String avatar) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("userId", userId);
            json.put("accessToken", accessToken);
            json.put("userName", userName);
            json.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("FBManager", "javaOnLogin", json.toString());
    }

    /**
     * Takes a list of objects with permission and status fields. The first entry whose permission
     * matches decides the result, which is true only if its status is exactly granted; entries
     * that fail to parse are skipped, and null or empty input gives false.
     */
    private static boolean checkHasGrantedPermission(JSONArray permissions, String grantedPermission) {
        if (permissions == null || grantedPermission == null) {
            return false;
        }

        for (int i = 0; i < permissions.length(); i++) {
            try {
                JSONObject jsonObj = permissions.getJSONObject(i);
                if (jsonObj.getString("permission").compareTo(grantedPermission) == 0) {
                    return (jsonObj.getString("status").compareTo("granted") == 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public static boolean isLogin() {
        // Counts as logged in whenever the SDK holds a current access token; its expiry is not
        // checked here.
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Puts the user id into the template's single %s placeholder, which asks for a large 200 by
     * 200 picture.
     */
    public static String getUrlAvatar(String userId) {
        return String.format(URL_GET_AVATAR, userId);
    }

}
