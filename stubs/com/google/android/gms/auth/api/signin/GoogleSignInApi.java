// Stand-in for Google sign-in's result reader (com.google.android.gms.auth.api.signin). The
// sign-in screen's result carries the account (EXTRA_ACCOUNT_ID), which becomes the signed-in
// account with the scopes that were asked for, or a failure (EXTRA_STATUS_CODE,
// EXTRA_STATUS_MESSAGE). No data at all gives no result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String EXTRA_ACCOUNT_ID = "account_id";
    public static final String EXTRA_STATUS_CODE = "status_code";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.hasExtra(EXTRA_ACCOUNT_ID)) {
            GoogleSignIn.sAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT_ID), GoogleSignIn.sRequestedScopes);
            return new GoogleSignInResult(GoogleSignIn.sAccount, Status.RESULT_SUCCESS);
        }
        return new GoogleSignInResult(null, new Status(data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.ERROR),
                data.getStringExtra(EXTRA_STATUS_MESSAGE)));
    }
}
