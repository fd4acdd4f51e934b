/*
 * Turns a broadcast from a tapped notification into a click callback, reading action type, message
 * id, title and deep link from the extras and routing BUTTON taps to clickOnAction and DEEP_LINK
 * taps to clickOnPush.
 */
package com.elvevan.android.push_lite.notification.action

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.RestrictTo

import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.logger.Logger

import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ActionNotificationReceiver : BroadcastReceiver() {

    /**
     * Set by the inject call at the start of onReceive, which must run before any use.
     */
    @Inject
    lateinit var notificationClickConsumer: NotificationClickConsumer

    override fun onReceive(context: Context, intent: Intent?) {
        DaggerInjector.getOrCreatePushComponent(context).inject((this))

        // Handle non null only
        intent?.let {
            // A missing action extra throws IllegalArgumentException.
            val actionType = intent.extras?.getParcelable<ActionType>("action") ?: throw IllegalArgumentException(
                "Action type must't be null")
            // Key for the title lookup: the intent action for BUTTON, otherwise the enum name such
            // as DEEP_LINK.
            val action = if (actionType == ActionType.BUTTON) intent.action!! else actionType.name
            Logger.d("Handle action: $actionType")

            val messageId = intent.extras?.getString("serverMessageId")!!
            Logger.d("Handle messageId: $messageId")

            val actionTitle = intent.extras?.getString(action)
            Logger.d("Handle actionTitle: $actionTitle")

            val deepLink = intent.extras?.getString("deeplink")
            Logger.d("Handle deepLink: $deepLink")

            // Any other action type is logged and dropped.
            if (actionType == ActionType.BUTTON) {
                notificationClickConsumer.clickOnAction(messageId, action, actionTitle!!)
            } else if (actionType == ActionType.DEEP_LINK) {
                notificationClickConsumer.clickOnPush(messageId, deepLink)
            }
        }
    }

}
