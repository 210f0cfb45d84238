// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is not
// rebuilt: this view only records what the activity and the helpers hand to the game, by logging
// it under the tag "Unity", where the game's scripts would receive it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    private static void call(String what) {
        Log.i("Unity", what);
    }

    public void destroy() { call("destroy"); }
    public void pause() { call("pause"); }
    public void resume() { call("resume"); }
    public void start() { call("start"); }
    public void stop() { call("stop"); }
    public void lowMemory() { call("lowMemory"); }
    public void configurationChanged(Configuration config) { call("configurationChanged " + config.orientation); }
    public void windowFocusChanged(boolean hasFocus) { call("windowFocusChanged " + hasFocus); }
    public void newIntent(Intent intent) { call("newIntent " + intent.getAction()); }

    public boolean injectEvent(InputEvent event) {
        call("injectEvent " + event);
        return true;
    }
}
