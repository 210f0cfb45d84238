// Stand-in for Play Games leaderboards (com.google.android.gms.games.LeaderboardsClient). The
// service is not rebuilt: scores are logged under the tag "Games" with the account that sent
// them, and the leaderboard screens are given as intents (ACTION_SHOW_LEADERBOARD with
// EXTRA_LEADERBOARD_ID, or ACTION_SHOW_ALL_LEADERBOARDS).
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    private final GoogleSignInAccount mAccount;

    LeaderboardsClient(GoogleSignInAccount account) {
        mAccount = account;
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i("Games", "submitScore " + leaderboardId + " " + score + " by " + mAccount.getId());
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ALL_LEADERBOARDS));
    }
}
