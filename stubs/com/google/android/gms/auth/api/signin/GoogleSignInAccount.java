// Stand-in for a signed-in Google account (com.google.android.gms.auth.api.signin): its id and
// the scopes it granted.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String mId;
    final Set<Scope> mGrantedScopes;

    GoogleSignInAccount(String id, Scope[] grantedScopes) {
        mId = id;
        mGrantedScopes = new HashSet<>(Arrays.asList(grantedScopes));
    }

    public String getId() {
        return mId;
    }
}
