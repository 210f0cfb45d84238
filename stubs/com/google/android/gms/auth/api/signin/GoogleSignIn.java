// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn): no account
// until a sign-in completes.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public class GoogleSignIn {
    static GoogleSignInAccount sAccount;
    static Scope[] sRequestedScopes = new Scope[0];

    /**
     * The account is held only in memory, so it is lost when the app restarts, unlike Google
     * sign-in, which keeps it.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.mGrantedScopes.containsAll(Arrays.asList(scopes));
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
