/*
 * Marks a message as read in the background. sendMessageRead queues a one-time WorkManager job
 * that carries the message id. After injection, the worker adds that id to the locally stored
 * unread ids and sends the whole stored set to the remote API. It then broadcasts the ids the
 * server returns and clears the set. The two push-server exceptions are broadcast as errors and
 * end the work as failed.
 */
package com.elvevan.android.push_lite

import android.content.Context

import androidx.annotation.RestrictTo
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.Data
import androidx.work.WorkManager

import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.exception.PushServerInteractionException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo

import javax.inject.Inject

import java.util.ArrayList

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MessageReadWorker(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        private const val EXTRA_KEY_ID = "key.id"

        fun sendMessageRead(context: Context, messageId: String) {
            val data = Data.Builder()
                .putString(EXTRA_KEY_ID, messageId)
                .build()

            val messageReadRequest = OneTimeWorkRequest.Builder(MessageReadWorker::class.java)
                .setInputData(data)
                .build()
            WorkManager.getInstance(context).enqueue(messageReadRequest)
        }
    }

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var pushRepo: PushRepo

    init {
        // Injecting in init sets configuration and pushRepo before doWork reads them.
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    override fun doWork(): Result {
        Logger.d("Start MessageReceiverWorker...")

        // Only these two exception types are caught, so any other exception leaves doWork
        // uncaught.
        return try {
            delegateIntent()
            Result.success()
        } catch (exception: PushServerErrorException) {
            Logger.e("Message read handling failed ${exception.message}")
            // A server error reports its errorMessage, while an interaction error below reports
            // its general message.
            PushBroadcastReceiver.sendError(
                context, configuration.permissionsPrefix, exception.errorMessage
            )
            Result.failure()
        } catch (exception: PushServerInteractionException) {
            Logger.e("Message read handling failed ${exception.message}")
            PushBroadcastReceiver.sendError(
                context, configuration.permissionsPrefix, exception.message
            )
            Result.failure()
        }
    }

    private fun delegateIntent() {
        Logger.d("Handle ACTION_READ_MESSAGE")
        val data = inputData

        val messageId = getMessageId(data)

        // With no id in the input data, nothing is sent and doWork still returns success.
        messageId?.let {
            val messageIds = hashSetOf(messageId)

            // The stored set may already hold ids from an earlier run that threw before clearing,
            // so those are sent again with this one.
            pushRepo.localPreferences.addUnreadMessageIds(messageIds)

            Logger.d("Run mark message as read messageIds = $messageIds")

            PushBroadcastReceiver.messagesWereRead(
                applicationContext, configuration.permissionsPrefix,
                ArrayList(
                    pushRepo.remoteApi.markMessagesAsRead(
                        pushRepo.localPreferences.unreadMessageIds
                    )
                )
            )

            // The set is cleared only after markMessagesAsRead returns.
            pushRepo.localPreferences.removeUnreadMessages()
        }
    }

    // Ids without a server part are prefixed with the primary server id
    private fun getMessageId(data: Data): String? {
        val messageId = data.getString(EXTRA_KEY_ID) ?: return null

        // For example, "42" becomes "<primaryServerId>:42", while "s1:42" is kept as it is.
        return if (!messageId.contains(":")) {
            "${configuration.primaryServerId}:$messageId"
        } else {
            messageId
        }
    }
}
