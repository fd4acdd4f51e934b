/*
 * Syncs one session with one push server. It asks for messages from the device's stored sync
 * token, stops on a server error, saves the new token, broadcasts the messages to the host app and
 * returns their ids.
 */
package com.elvevan.android.push_lite

import android.content.Context
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo

internal class InnerPushControllerImpl(
    private val context: Context,
    private val pushRepo: PushRepo,
    private val configuration: Configuration,
) : IPushController {

    override fun syncMessages(sessionKey: String?, serverId: String): List<String> {
        val preferences = pushRepo.localPreferences
        val deviceUuid = preferences.deviceUuid
        // A null answer ends the sync with no ids and leaves the stored token as it was.
        val response = pushRepo.remoteApi.getMessages(sessionKey, preferences.getSyncToken(deviceUuid), serverId)
            ?: return emptyList()
        if (response.hasServiceError()) throw PushServerErrorException(response.serviceError)
        response.systemError?.let { throw PushServerErrorException(it.toString()) }
        // Saved only after both error checks pass, so after a failed answer the next sync starts
        // again from the old token.
        preferences.setSyncToken(response.syncToken, deviceUuid)
        if (response.messageIds.isNotEmpty()) {
            PushBroadcastReceiver.sendMessagesReceived(context, configuration.permissionsPrefix, response.messages.toString())
        }
        return response.messageIds
    }
}
