// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage),
// built from the Bundle the host delivers: a notification part exists when the Bundle has
// "gcm.notification.*" keys, and its body is "gcm.notification.body".
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public Notification getNotification() {
        for (String key : mBundle.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(mBundle.getString("gcm.notification.body"));
            }
        }
        return null;
    }

    public static class Notification {
        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
