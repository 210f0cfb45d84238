// Stand-in for Google's sign-in client (com.google.android.gms.auth.api.signin). Sign-in services
// are not rebuilt: a silent sign-in succeeds only with a signed-in account that granted the
// options' scopes; otherwise the sign-in screen (getSignInIntent) is needed.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.sAccount;
        if (account != null && GoogleSignIn.hasPermissions(account, mOptions.getScopeArray())) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public Intent getSignInIntent() {
        GoogleSignIn.sRequestedScopes = mOptions.getScopeArray();
        return new Intent(ACTION_SIGN_IN);
    }
}
