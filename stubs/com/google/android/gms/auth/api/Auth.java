// Stand-in for Google sign-in's entry point (com.google.android.gms.auth.api.Auth).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
