/*
 * Feeds Firebase messages to MyFirebaseMessagingService and checks the notifications it posts. The
 * notification body is either plain text or split by '#' into title, text and link. Each
 * notification uses the app's channel and, when tapped, opens UnityPlayerActivity with the link in
 * a bundle extra.
 */
package com.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import icc.bubble.game.egg.shooter.R;
import icc.bubble.game.egg.shooter.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * Created with each test instance, so every test gets its own service.
     */
    private final MyFirebaseMessagingService mService = Robolectric.setupService(MyFirebaseMessagingService.class);

    private List<Notification> deliver(Bundle message) {
        NotificationManager manager = mService.getSystemService(NotificationManager.class);
        // Clears earlier notifications so that the returned list holds only what this message
        // posted.
        manager.cancelAll();
        mService.onMessageReceived(new RemoteMessage(message));
        return shadowOf(manager).getAllNotifications();
    }

    private static Bundle body(String body) {
        Bundle message = new Bundle();
        message.putString("gcm.notification.body", body);
        return message;
    }

    private void assertShown(Notification notification, String title, String text, String link) {
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(mService.getString(R.string.channel_id), notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(link, tap.getBundleExtra("bundle").getString("link"));
    }

    @Test
    public void eachBodyFormBecomesANotificationThatOpensTheGame() {
        // Without a '#', the title is the app name and the link is empty. One '#' gives a title
        // and a text, and a second gives the link: Event, Play now and level/42.
        assertShown(deliver(body("Daily gift is ready")).get(0), mService.getString(R.string.app_name), "Daily gift is ready", "");
        assertShown(deliver(body("Event#Double coins")).get(0), "Event", "Double coins", "");
        assertShown(deliver(body("Event#Play now#level/42")).get(0), "Event", "Play now", "level/42");
    }

    @Test
    public void aMessageWithoutNotificationBodyPostsNothing() {
        Bundle titleOnly = new Bundle();
        titleOnly.putString("gcm.notification.title", "Event");
        Bundle dataOnly = new Bundle();
        dataOnly.putString("link", "level/42");

        // A notification title on its own and a data-only link both post nothing.
        assertTrue(deliver(titleOnly).isEmpty());
        assertTrue(deliver(dataOnly).isEmpty());
    }
}
