/*
 * Processes one incoming push payload in the background. The companion's onNewPush copies the
 * payload's string values and the push service name into WorkManager input data and enqueues a
 * one-time PushSenderWorker, whose doWork rebuilds a Bundle from that data. doWork drops payloads
 * that PushUtils rejects. It then uses local preferences keyed by serverMessageId and sessionKey
 * to skip repeats, shows or broadcasts new non-technical messages, and may start
 * MessageReceiverWorker. Non-technical pushes are then acknowledged to the remote API and the
 * named push client. The injected fields are filled in init, before WorkManager can call doWork.
 */
package com.elvevan.android.push_lite

import android.content.Context
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.core.os.bundleOf
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.Data
import androidx.work.WorkManager
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.utils.PushUtils
import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PushSenderWorker constructor(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var pushRepo: PushRepo

    @Inject
    lateinit var notificationDispatcher: NotificationDispatcher

    init {
        DaggerInjector.getOrCreatePushComponent(context)
                .inject(this)
    }

    /**
     * A push counts as technical when it carries a non-empty sessionKey and no alert text.
     * Technical pushes are never displayed and never get the final acknowledgement.
     */
    private fun isTechnicalPush(pushMessage: Bundle): Boolean {
        val sessionKey = pushMessage.getString(PUSH_SESSION_KEY)
        val alertText = pushMessage.getString(PUSH_ALERT)
        return !sessionKey.isNullOrEmpty() && alertText == null
    }

    /**
     * The method runs two independent steps. The server receipt needs serverMessageId, and any
     * exception from it is logged and swallowed so that the client ack still runs. The client ack
     * needs pnsName, looks up that client in configuration and passes it the payload's messageId.
     */
    private fun sendReceivedToServer(serverId: String, message: Bundle, pnsName: String?) {
        val messageId = message.getString(PUSH_SERVER_MESSAGE_ID)
        if (messageId != null) {
            Logger.d("Sending push received to server")
            try {
                pushRepo.remoteApi.markPushAsReceived(messageId, serverId, pnsName)
            } catch (e: Exception) {
                Logger.d("markPushAsReceived exception: $e")
            }

        } else {
            Logger.d("Empty serverMessageId, can`t send received to server")
        }

        if (pnsName != null) {
            val pushClient = configuration.getPushClient(pnsName)
            pushClient.sendAck(context, message.getString(PUSH_MESSAGE_ID))
        } else {
            // Don't send message received into push notification service
            Logger.d("Empty serverMessageId, can`t send received to server")
        }
    }

    override fun doWork(): Result {
        Logger.d("Start PushSenderWorker...")

        // The values come from onNewPush, so this Bundle also holds the extra.pns_name entry.
        val message = inputData.keyValueMap.run {
            bundleOf(*toList().toTypedArray()) // toList() -> [(k1, v1), (k2, v2)] -> (k1, v1, k2, v2)
        }

        // A rejected payload ends as a failed result with no dedupe, display or acknowledgement.
        if (!PushUtils.isEdnaPush(message)) {
            Logger.d("Can`t find required params in push/data")
            return Result.failure()
        }

        val serverId = configuration.getServerId(message.getString(PUSH_SERVER_CODE))
        val serverMessageId = message.getString(PUSH_SERVER_MESSAGE_ID)
        // A serverMessageId that is already marked received skips display and the received-message
        // step. The acknowledgement at the end still runs for non-technical pushes.
        if (pushRepo.localPreferences.isPushReceived(serverMessageId)) {
            Logger.d("push with same serverMessageId is already handled")
        } else {
            val sessionKey = message.getString(PUSH_SESSION_KEY)

            if (isTechnicalPush(message)) {
                // Technical pushes are tracked in their own received set. A repeat returns success
                // at once, which also skips MessageReceiverWorker.
                if (pushRepo.localPreferences.isTechnicalPushReceived(serverMessageId)) {
                    return Result.success()
                }

                Logger.d("Technical push $message is coming...")
                pushRepo.localPreferences.markTechnicalPushReceived(serverMessageId)

            } else {
                // The id is marked before display so that a later delivery of the same
                // serverMessageId takes the duplicate branch above. Display is further limited to
                // the first push for each sessionKey.
                pushRepo.localPreferences.markPushReceived(serverMessageId)

                // We want to show a push when we have no same session key
                if (!pushRepo.localPreferences.containsSessionKey(sessionKey)) {
                    pushRepo.localPreferences.addSessionKey(sessionKey)

                    val alertText = message.getString(PUSH_ALERT)

                    Logger.d("New edna push message received: alertText = $alertText with data: $message")
                    // Example: serverId "s1" and serverMessageId "42" give "s1:42", the id handed
                    // to the broadcast.
                    val pushMessageId = "$serverId:$serverMessageId"

                    Logger.d("Show push bundle: $message")
                    // parseBoolean is true only for "true" in any letter case. A missing key gives
                    // null and so false, which routes the message to the broadcast instead of the
                    // dispatcher.
                    val forceDraw = java.lang.Boolean.parseBoolean(message.getString(FORCE_DRAW_NOTIFICATION))
                    Logger.d("Show push internal: $forceDraw")
                    if (forceDraw) {
                        notificationDispatcher.processRemoteMessage(message)
                    } else {
                        PushBroadcastReceiver.sendNewPushMessage(context,
                                configuration.getPermissionsPrefix(), pushMessageId, alertText, message)
                    }
                }
            }

            // Technical pushes reach this step too. Only an onlyPush value that reads as true, in
            // any case, suppresses the received-message step; a missing key or any other value
            // leaves it enabled.
            var canSendMessageReceived = true

            if (message.containsKey(PUSH_ONLY_SHORT_MESSAGE)) {

                if (message.getString(PUSH_ONLY_SHORT_MESSAGE)?.toBoolean() == true) {
                    Logger.d("Message without full content")
                    canSendMessageReceived = false
                }
            }

            if (canSendMessageReceived) {
                Logger.d("Message has full content")
                MessageReceiverWorker.sendMessageReceived(context, sessionKey, serverId)
            }
        }

        if (!isTechnicalPush(message)) {
            Logger.d("Sending push received (to server and cloud)")
            sendReceivedToServer(serverId, message, inputData.getString(EXTRA_PNS_NAME))
        }
        return Result.success()
    }

    companion object {

        private const val EXTRA_PNS_NAME = "extra.pns_name"
        private const val PUSH_SERVER_CODE = "ps"
        private const val PUSH_ALERT = "alert"
        private const val PUSH_SESSION_KEY = "sessionKey"
        private const val PUSH_ONLY_SHORT_MESSAGE = "onlyPush"
        private const val PUSH_MESSAGE_ID = "messageId"
        private const val PUSH_SERVER_MESSAGE_ID = "serverMessageId"
        private const val FORCE_DRAW_NOTIFICATION = "forceDrawNotification"

        /**
         * Each key is copied with getString, so a non-String value in the incoming Bundle arrives
         * as null. Every call enqueues a separate, non-unique request.
         */
        fun onNewPush(context: Context, pnsName: String, incomeMessage: Bundle) {
            Logger.d("Send new push")

            val inputData = Data.Builder().apply {
                incomeMessage.keySet().forEach { key ->
                    put(key, incomeMessage.getString(key))
                }
                put(EXTRA_PNS_NAME, pnsName)
            }.build()

            val request = OneTimeWorkRequest.Builder(PushSenderWorker::class.java)
                    .setInputData(inputData)
                    .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
