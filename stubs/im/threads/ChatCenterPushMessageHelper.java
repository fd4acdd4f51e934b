/*
 * Stand-in for the Threads chat SDK's push helper (im.threads.ChatCenterPushMessageHelper), which is
 * not available here. Members: only those ru/mw/gcm/FcmTokenRegistrar calls; the token is kept.
 */
package im.threads;

public final class ChatCenterPushMessageHelper {
    private static volatile String fcmToken;

    private ChatCenterPushMessageHelper() {
    }

    public static void setFcmToken(String token) {
        fcmToken = token;
    }

    public static String getFcmToken() {
        return fcmToken;
    }
}
