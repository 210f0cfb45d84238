/*
 * Checks that GGHelper signs the player in to Google Play Games before it submits scores or opens
 * leaderboards, and what it shows when sign-in fails. A request made while signed out opens the
 * sign-in screen, and the test answers that screen through the activity result. The pending
 * request then runs, either writing a line to the Games log for a submitted score or opening the
 * next screen.
 */
package com.games.helper.game;

import static icc.bubble.game.egg.shooter.GameTestSupport.idle;
import static icc.bubble.game.egg.shooter.GameTestSupport.launch;
import static icc.bubble.game.egg.shooter.GameTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;

import icc.bubble.game.egg.shooter.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GGHelperTest {
    private UnityPlayerActivity mActivity;

    @Before
    public void startGame() {
        mActivity = launch();
    }

    private ShadowActivity.IntentForResult nextScreen() {
        // idle(0) comes first so that posted work can start the screen. The method returns null
        // when no activity was started for a result.
        idle(0);
        return shadowOf(mActivity).getNextStartedActivityForResult();
    }

    /** The sign-in screen opened, and answers through the activity's result. */
    private void answerSignIn(int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = nextScreen();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.intent.getAction());
        shadowOf(mActivity).receiveResult(screen.intent, resultCode, data);
    }

    private void signIn() {
        answerSignIn(Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT_ID, "player-1"));
    }

    @Test
    public void scoresReachTheLeaderboardsOnceAfterSignIn() {
        // This score is made while signed out, so it waits and is sent once after sign-in. The log
        // shows 12 for board 3 sent as 12000 and 7 for board 0 sent unchanged, both by player-1,
        // and exactly these two lines.
        GGHelper.submitScore(12, 3);
        signIn();
        idle(0);
        GGHelper.submitScore(7, 0);
        idle(0);

        assertEquals(Arrays.asList("submitScore CgkI49rmraATEAIQAw 12000 by player-1",
                "submitScore CgkI49rmraATEAIQAA 7 by player-1"), logs("Games"));
    }

    @Test
    public void showLeaderBoardOpensOneBoardOrAll() {
        GGHelper.showLeaderBoard(2);
        signIn();
        // Once the player is signed in, board 2 opens its own leaderboard screen, while -1 and 6
        // both fall back to the screen listing all leaderboards.
        assertEquals("CgkI49rmraATEAIQAg", nextScreen().intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));

        GGHelper.showLeaderBoard(-1);
        assertEquals(LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS, nextScreen().intent.getAction());
        GGHelper.showLeaderBoard(6);
        assertEquals(LeaderboardsClient.ACTION_SHOW_ALL_LEADERBOARDS, nextScreen().intent.getAction());
    }

    @Test
    public void aFailedSignInShowsTheStatusMessageOrTheFallback() {
        GGHelper.showLeaderBoard(0);
        // A sign-in that comes back OK but carries a status message shows that message in an
        // alert. A cancel without data shows the fixed fallback text instead.
        answerSignIn(Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_STATUS_MESSAGE, "No network"));
        assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        GGHelper.showLeaderBoard(0);
        answerSignIn(Activity.RESULT_CANCELED, null);
        assertEquals("Sign in is canceled. Please try again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theSignInScreenOpensForAScoreOnlyTheFirstTime() {
        GGHelper.submitScore(5, 0);
        // After this first cancel, a further score does not open sign-in again, but a leaderboard
        // request still does.
        answerSignIn(Activity.RESULT_CANCELED, null);

        GGHelper.submitScore(6, 0);
        assertNull(nextScreen());
        GGHelper.showLeaderBoard(0);
        signIn();
        // The leaderboard request replaced the pending submit, so the score waits for the next one.
        assertEquals("CgkI49rmraATEAIQAA", nextScreen().intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(0, logs("Games").size());
    }
}
