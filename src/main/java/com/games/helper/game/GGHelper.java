/*
 * Bridges Unity calls to Google Play Games sign-in and leaderboards. The static entry points post
 * work to the UI thread and record the pending action in typeRequest. The action runs at once if
 * the last signed-in account has the games scopes, and otherwise starts a silent sign-in. A failed
 * silent sign-in falls back to the interactive sign-in screen, whose result returns through
 * onActResult. Both success paths end in processAfterSignIn, which replays the pending action.
 * Scores wait in mScores, so values recorded before sign-in are submitted together afterwards.
 */
package com.games.helper.game;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class GGHelper {
    /**
     * These request codes are passed to startActivityForResult; onActResult reacts only to
     * RC_SIGN_IN, and leaderboard screen results are not inspected.
     */
    private static final int RC_SIGN_IN         = 9001;
    private static final int RC_LEADERBOARD_UI  = 9004;
    private static GGHelper mInstance           = null;
    /**
     * -1 means nothing pending, 1 is set by login, 2 by a score submit and 3 by a leaderboard
     * request; processAfterSignIn acts only on 2 and 3.
     */
    private int typeRequest                     = -1;
    /**
     * One slot per leaderboard, at the same index as mLdBoards; 0 means nothing pending, so a
     * score of 0 is never sent.
     */
    private int[] mScores                       = {0, 0, 0, 0, 0, 0};
    private String[] mLdBoards                  =
    {
        "CgkI49rmraATEAIQAA",
        "CgkI49rmraATEAIQAQ",
        "CgkI49rmraATEAIQAg",
        "CgkI49rmraATEAIQAw",
        "CgkI49rmraATEAIQBA",
        "CgkI49rmraATEAIQBQ"
    };
    /**
     * Set once a silent sign-in has been tried; the activity forwards activity results to
     * onActResult only after that.
     */
    public boolean isInitGG                     = false;
    /**
     * -1 or any index outside mLdBoards makes processShowLeaderBoard open the list of all
     * leaderboards instead of a single one.
     */
    private int mIdxShowLB                      = -1;
    /**
     * Once the interactive screen has been opened, later silent failures reopen it only for
     * leaderboard requests, so score submits do not prompt again.
     */
    private boolean isDialogSignIn              = false;

    private GGHelper()
    {
        typeRequest = -1;
    }

    public static GGHelper getInstance()
    {
        if(mInstance == null)
            mInstance = new GGHelper();
        return mInstance;
    }

    /**
     * This only records request type 1; it starts no sign-in, and processAfterSignIn has no branch
     * for it.
     */
    static public void login()
    {
        getInstance().typeRequest = 1;
    }

    static public void showLeaderBoard(final int idx)
    {
        // Posts to the UI thread of the current Unity activity, so this returns before the
        // leaderboard request runs.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().callShowLeaderBoard(idx);
            }
        });
    }

    static public void submitScore(final int value, final int idx)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().callSubmitScore(value, idx);
            }
        });
    }

    private void callShowLeaderBoard(int idx)
    {
        try {
            mIdxShowLB = idx;
            typeRequest = 3;
            if(checkSignIn())
                processShowLeaderBoard();
            else
                silentSignIn();
        }
        catch (Exception e){
        }
    }

    private void callSubmitScore(int value, int idx)
    {
        try {
            typeRequest = 2;
            // An idx outside 0 to 5 throws here and the catch ends the call, with nothing stored
            // and no sign-in attempt; a second unsent value for the same idx overwrites the first.
            mScores[idx] = value;
            if(checkSignIn())
                processSubmitScore();
            else
                silentSignIn();
        }
        catch (Exception e){
        }
    }

    private boolean checkSignIn()
    {
        boolean res = false;
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity);
            if (account == null)
                return false;

            // An account without the games scopes counts as not signed in, so the caller goes
            // through sign-in again.
            if (GoogleSignIn.hasPermissions(account, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray())) {
                res = true;
            }
        }
        catch (Exception e){
            return false;
        }
        return res;
    }

    private void silentSignIn()
    {
        try {
            isInitGG = true;
            GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            GoogleSignInClient signInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, signInOptions);

            Task<GoogleSignInAccount> task = signInClient.silentSignIn();
            task.addOnCompleteListener(UnityPlayer.currentActivity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        processAfterSignIn();
                    } else {
                        // The first failure always opens the interactive screen; after that, only
                        // a pending leaderboard request (type 3) opens it.
                        if (!isDialogSignIn)
                            startSignInIntent();
                        else if (typeRequest == 3)
                            startSignInIntent();
                    }
                }
            });
        }
        catch (Exception e){
        }
    }

    private void startSignInIntent()
    {
        Intent intent = GoogleSignIn.getClient(UnityPlayer.currentActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
        UnityPlayer.currentActivity.startActivityForResult(intent, RC_SIGN_IN);
        isDialogSignIn = true;
    }

    public void onActResult(int requestCode, final int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            try {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                if (result != null && result.isSuccess()) {
                    processAfterSignIn();
                } else {
                    // When the result is null or has no status message, the fixed text below is
                    // shown instead; the dialog's only button dismisses it.
                    String message = result == null ? null : result.getStatus().getStatusMessage();
                    if (message == null || message.length() == 0) {
                        message = "Sign in is canceled. Please try again later.";
                    }
                    new AlertDialog.Builder(UnityPlayer.currentActivity).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).show();
                }
            }
            catch (Exception e){
            }
        }
    }

    private void processAfterSignIn()
    {
        if(typeRequest == 2)
            processSubmitScore();
        else if(typeRequest == 3)
            processShowLeaderBoard();
    }

    private void processShowLeaderBoard()
    {
        try {
            String ldIdx = "";
            // Example: mIdxShowLB 2 opens mLdBoards[2]; -1 or 6 leaves ldIdx empty, so the
            // all-leaderboards screen opens.
            if (mIdxShowLB >= 0 && mIdxShowLB < mLdBoards.length)
                ldIdx = mLdBoards[mIdxShowLB];

            if (ldIdx.length() == 0) {
                Games.getLeaderboardsClient(UnityPlayer.currentActivity, GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity)).getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        UnityPlayer.currentActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
            } else {
                Games.getLeaderboardsClient(UnityPlayer.currentActivity, GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity)).getLeaderboardIntent(ldIdx).addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        UnityPlayer.currentActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
            }
            // Reset as soon as the intent is requested, without waiting for it, so a later call
            // without a valid index shows all boards.
            mIdxShowLB = -1;
        }
        catch (Exception e){
        }
    }

    private void processSubmitScore()
    {
        try {
            for (int i = 0; i < mScores.length; i++) {
                if (mScores[i] != 0) {
                    // Indexes 3 to 5 are scaled by 1000: a stored 12 at index 4 is sent as 12000,
                    // while 12 at index 1 is sent as 12.
                    if (i < 3)
                        Games.getLeaderboardsClient(UnityPlayer.currentActivity, GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity)).submitScore(mLdBoards[i], mScores[i]);
                    else
                        Games.getLeaderboardsClient(UnityPlayer.currentActivity, GoogleSignIn.getLastSignedInAccount(UnityPlayer.currentActivity)).submitScore(mLdBoards[i], mScores[i] * 1000);
                    // Cleared right after the submit call is issued, without waiting for its
                    // result, so each buffered score is sent once.
                    mScores[i] = 0;
                }
            }
        }
        catch (Exception e){
        }
    }
}
