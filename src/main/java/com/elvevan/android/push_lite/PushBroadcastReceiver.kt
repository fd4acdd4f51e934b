/*
 * Every sender goes through send. It builds the intent action from the prefix and the event name,
 * limits delivery to this app's own package and lets the caller's block add extras. Most events
 * carry one value under EXTRA_DATA, while a new push carries its id, alert and bundle under their
 * own keys.
 */
package com.elvevan.android.push_lite

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The SDK's events for the host app: broadcasts within the app whose actions start with the
 * configured permissions prefix. The host's receiver extends this class and reads them in onReceive.
 */
abstract class PushBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val EXTRA_DATA = "data"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_ALERT = "alert"
        const val EXTRA_PUSH = "push"

        /**
         * Joins prefix and event with ".push.", so prefix "com.app" and event "ERROR" give
         * "com.app.push.ERROR". A null prefix is written as the text "null".
         */
        fun action(pushPrefix: String?, event: String) = "$pushPrefix.push.$event"

        private fun send(context: Context, pushPrefix: String?, event: String, fill: Intent.() -> Unit) {
            // setPackage keeps the broadcast inside this app's package. fill runs on the intent
            // after the action and package are set.
            context.sendBroadcast(Intent(action(pushPrefix, event)).setPackage(context.packageName).apply(fill))
        }

        fun sendDeviceAddressUpdated(context: Context, pushPrefix: String?, deviceAddress: String?) =
            send(context, pushPrefix, "DEVICE_ADDRESS_UPDATED") { putExtra(EXTRA_DATA, deviceAddress) }

        fun sendDeviceAddressUpdateFailed(context: Context, pushPrefix: String?, error: String?) =
            send(context, pushPrefix, "DEVICE_ADDRESS_UPDATE_FAILED") { putExtra(EXTRA_DATA, error) }

        fun sendNewReceiverId(context: Context, pushPrefix: String?, pushToken: String?) =
            send(context, pushPrefix, "NEW_RECEIVER_ID") { putExtra(EXTRA_DATA, pushToken) }

        fun sendNewPushMessage(context: Context, pushPrefix: String?, messageId: String, alert: String?, push: Bundle) =
            send(context, pushPrefix, "NEW_PUSH_MESSAGE") {
                putExtra(EXTRA_MESSAGE_ID, messageId).putExtra(EXTRA_ALERT, alert).putExtra(EXTRA_PUSH, push)
            }

        /** [messages] is the JSON array of the messages synced from the server. */
        fun sendMessagesReceived(context: Context, pushPrefix: String?, messages: String) =
            send(context, pushPrefix, "MESSAGES_RECEIVED") { putExtra(EXTRA_DATA, messages) }

        /**
         * Unlike the other events, the ids go in as a string ArrayList extra, so the receiver must
         * read EXTRA_DATA with getStringArrayListExtra.
         */
        fun messagesWereRead(context: Context, pushPrefix: String?, messageIds: ArrayList<String>) =
            send(context, pushPrefix, "MESSAGES_READ") { putStringArrayListExtra(EXTRA_DATA, messageIds) }

        fun sendError(context: Context, pushPrefix: String?, text: String?) =
            send(context, pushPrefix, "ERROR") { putExtra(EXTRA_DATA, text) }
    }
}
