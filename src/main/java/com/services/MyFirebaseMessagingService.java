/*
 * Turns incoming Firebase Cloud Messaging notification payloads into local notifications that open
 * UnityPlayerActivity. onMessageReceived passes on the body text only when both the notification
 * part and its body exist, so messages without them post nothing. sendNotification splits the body
 * on '#' into title, content and an optional link. It attaches the link to the launch intent and
 * posts on the channel whose ID UnityPlayerActivity also uses to create its channel.
 */
package com.services;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import icc.bubble.game.egg.shooter.R;
import icc.bubble.game.egg.shooter.UnityPlayerActivity;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getBody() != null) {
                sendNotification(remoteMessage.getNotification().getBody());
            }
        }
    }

    // Body format: "content", "title#content" or "title#content#link"
    @SuppressLint("NewApi")
    private void sendNotification(final String msg) {
        Context cont = getApplicationContext();
        // "Hi#New levels#x" gives title "Hi", content "New levels" and link "x", while "Play now"
        // keeps the app name as title; split drops trailing empty segments, so "Hi#" is treated as
        // content "Hi".
        String[] contentNotification = msg.split("#");

        String title = getApplicationContext().getResources().getString(R.string.app_name);
        String content = contentNotification[0];
        String linkGame = "";
        if(contentNotification.length > 1) {
            title = contentNotification[0];
            content = contentNotification[1];
        }
        if(contentNotification.length > 2)
            linkGame = contentNotification[2];
        Intent notificationIntent = new Intent(this, UnityPlayerActivity.class);

        Bundle args = new Bundle();
        // The link sits under "link" inside a Bundle stored as the "bundle" extra; it is an empty
        // string when the body has fewer than three segments.
        args.putString("link", linkGame);
        notificationIntent.putExtra("bundle", args);

        // A random request code gives each notification its own PendingIntent, so tapping an
        // older notification still delivers its own link.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The time shown on the notification is half a second after posting.
        long millis = System.currentTimeMillis()+500;
        // On API 26 and up the notification is posted to this channel, which UnityPlayerActivity
        // creates from the same resource.
        String CHANNEL_ID = cont.getResources().getString(R.string.channel_id);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(cont,CHANNEL_ID)
            .setSmallIcon(R.mipmap.app_icon)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(content))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setWhen(millis);

        // A random ID posts each notification separately rather than replacing the previous one;
        // only two equal random values would replace.
        int NOTIFICATION_ID = new Random().nextInt();

        NotificationManagerCompat notificationManager = NotificationManagerCompat
            .from(cont);

        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
