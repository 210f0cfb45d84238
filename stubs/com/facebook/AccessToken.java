// Stand-in for Facebook's access token (com.facebook.AccessToken): a completed login makes it
// current, logOut clears it.
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrent;
    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getToken() {
        return mToken;
    }
}
