package com.elvevan.android.push_lite.notification.action

import androidx.annotation.RestrictTo

/**
 * This handles clicks on notification buttons and taps on the notification itself.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface NotificationClickConsumer {

    // Click on action button
    fun clickOnAction(messageId: String, action: String, actionTitle: String)

    // Click on push
    fun clickOnPush(messageId: String, deepLink: String?)

}
