// Stand-in for Firebase Cloud Messaging's token service, com.google.firebase.messaging.FirebaseMessaging (the
// library's own needs a Firebase app and Google Play services, which these machines do not have): the token is
// the one FCM last issued to the app (issue(token), which FCM's delivery to the app's messaging service goes with:
// the start's push-token step); without one, getToken fails as FCM does when its service is not available.
// deleteToken forgets it; an upstream message (send) goes nowhere.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private static volatile String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** FCM issues a new token to the app. */
    public static void issue(String newToken) {
        token = newToken;
    }

    public Task<String> getToken() {
        String current = token;
        return current != null ? Tasks.forResult(current) : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }

    public void send(RemoteMessage message) {
    }
}
