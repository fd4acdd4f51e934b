/*
 * Runs one message sync through WorkManager. sendMessageReceived queues the work with a session
 * key and server id. doWork resolves the server id through configuration, syncs through the
 * injected controller, adds the returned ids to the stored ones and reports the whole stored set
 * to the server as received. A server error is logged and broadcast to the host app as ERROR.
 */
package com.elvevan.android.push_lite

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import javax.inject.Inject

/**
 * Fetches a session's messages from the server (all servers' stored received ids are then
 * reported as received).
 */
class MessageReceiverWorker(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var pushRepo: PushRepo

    @Inject
    internal lateinit var pushController: IPushController

    /**
     * Injection runs in the constructor, so the lateinit fields are set before WorkManager calls
     * doWork.
     */
    init {
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    override fun doWork(): Result = try {
        val serverId = configuration.getServerId(inputData.getString(EXTRA_SERVER_ID))
        val messageIds = pushController.syncMessages(inputData.getString(EXTRA_SESSION_KEY), serverId)
        val preferences = pushRepo.localPreferences
        // Kept until the server has taken them, so a failed call sends them again next time.
        preferences.addReceivedMessageIds(messageIds.toSet())
        // Checks the stored set rather than this sync's ids, so ids left from an earlier run are
        // sent even when this sync brought none.
        if (preferences.receivedMessageIds.isNotEmpty()) {
            pushRepo.remoteApi.markMessagesAsReceived(preferences.receivedMessageIds)
            preferences.removeReceivedMessages()
        }
        Result.success()
    } catch (e: PushServerErrorException) {
        Logger.e("Message receiving failed ${e.message}")
        PushBroadcastReceiver.sendError(context, configuration.permissionsPrefix, e.errorMessage)
        Result.failure()
    }

    companion object {
        private const val EXTRA_SESSION_KEY = "key.session"
        private const val EXTRA_SERVER_ID = "key.server"

        /**
         * Either value may be null: Data keeps it, and getString then hands doWork a null.
         */
        fun sendMessageReceived(context: Context, sessionKey: String?, serverId: String?) {
            val data = Data.Builder().putString(EXTRA_SESSION_KEY, sessionKey).putString(EXTRA_SERVER_ID, serverId).build()
            WorkManager.getInstance(context)
                .enqueue(OneTimeWorkRequest.Builder(MessageReceiverWorker::class.java).setInputData(data).build())
        }
    }
}
