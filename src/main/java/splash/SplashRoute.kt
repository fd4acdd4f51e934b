package splash

/**
 * Why the splash screen is opened, sent with it as the "SPLASH_ROUTE" extra: from a push
 * notification, to lock the app again, or to open the support chat.
 */
enum class SplashRoute {
    FCM,
    LOCKER,
    CHAT
}
