/*
 * Registers this device's push tokens with the remote API in a background worker started by
 * register, which keeps at most one pending or running request under a fixed unique name. doWork
 * gets a token from the configured push clients and sends it. On success it stores the device
 * address and token in local preferences and announces each change through PushBroadcastReceiver
 * broadcasts. The token and version string written by saveRegisterData are what
 * verifyToSendMessageReceived later compares, so the two must stay in step. Failing to get a
 * token, or a server error, ends the work as failed.
 */
package com.elvevan.android.push_lite

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.utils.PushUtils
import com.elvevan.android.push_lite.utils.Strings
import java.io.IOException
import java.util.HashMap
import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RegistrationWorker constructor(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var pushRepo: PushRepo

    init {
        DaggerInjector.getOrCreateLibComponent(context)
                .inject(this)
    }

    /**
     * Exactly one client named "gcm" yields its raw token. Any other set of clients yields JSON
     * mapping client name to token. A client whose getToken throws IOException is left out of the
     * map; if every client fails, the result is null.
     */
    private fun getPushToken(context: Context): String? {
        var pushToken: String? = null
        val pushClients = configuration.pushClients

        val gcmPushClient = pushClients["gcm"]

        if (pushClients.size == 1 && gcmPushClient != null) {
            try {
                pushToken = gcmPushClient.getToken(context)
            } catch (e: IOException) {
                Logger.e("Failed get token from FCM: ${e.message}")
            }
        } else {
            val pushClientsSize = pushClients.size
            val devices = HashMap<String, String>(pushClientsSize)

            pushClients.forEach { (key, value) ->
                try {
                    devices[key] = value.getToken(context)
                } catch (e: IOException) {
                    Logger.e("Failed get token from $key: ${e.message}")
                }
            }

            // With zero clients, the empty map is still turned into JSON and registration goes
            // ahead. The null case applies only when clients exist.
            if (devices.isNotEmpty() || pushClientsSize == 0) {
                pushToken = PushUtils.pushAddressToJson(devices)
            }
        }

        return pushToken
    }

    /**
     * The version string written here must equal the one checked in verifyToSendMessageReceived,
     * or that check fails after every registration.
     */
    private fun saveRegisterData(pushToken: String?) {
        pushRepo.localPreferences.localPushToken = pushToken

        pushRepo.localPreferences.libVersion = "3.4.0"
    }

    /**
     * True only when a device address is already stored, the stored token equals the new one and
     * the stored version matches. A token change without a returned device address leaves the old
     * token stored and so fails this check.
     */
    private fun verifyToSendMessageReceived(newPushToken: String?): Boolean {
        return pushRepo.localPreferences.deviceAddress != null &&
                Strings.equals(pushRepo.localPreferences.localPushToken, newPushToken) &&
                Strings.equals(pushRepo.localPreferences.libVersion, "3.4.0")
    }

    override fun doWork(): Result {
        Logger.d("Start RegistrationWorker...")

        var pushToken: String? = null
        try {
            // An InvalidTokenException leaves pushToken null, so it ends in the same failed result
            // as having no token at all.
            pushToken = getPushToken(applicationContext)
        } catch (e: InvalidTokenException) {
            Logger.d("Current push token is invalid. " + e.message)
        }

        if (pushToken == null) {
            Logger.d("Cancel registration")
            return Result.failure()
        }

        Logger.d("Current push token: $pushToken")
        try {
            val response = pushRepo.remoteApi.register(applicationContext, pushToken)

            val deviceAddress = response.deviceAddress
            // The address and the token are handled separately, and each is stored and broadcast
            // only when it differs from the stored value. A repeat registration with the same
            // results therefore sends no broadcasts.
            if (deviceAddress != null) {
                // call back address received
                if (deviceAddress != pushRepo.localPreferences.deviceAddress) {
                    Logger.d("Send device address updated deviceAddress: ${response.deviceAddress!!.deviceAddress}")
                    pushRepo.localPreferences.deviceAddress = deviceAddress
                    PushBroadcastReceiver.sendDeviceAddressUpdated(context, configuration.getPermissionsPrefix(), response.deviceAddress!!.deviceAddress)
                }

                if (!Strings.equals(pushRepo.localPreferences.localPushToken, pushToken)) {
                    saveRegisterData(pushToken)

                    Logger.d("Send new receiver id")
                    PushBroadcastReceiver.sendNewReceiverId(context, configuration.getPermissionsPrefix(), pushToken)
                }
            } else {
                // serviceError takes precedence over systemError's code. If neither is set, the
                // failure broadcast carries a null message.
                val errorMessage = response.serviceError?.let {
                    "response.serviceError: $it"
                } ?: response.systemError?.errorCode?.let {
                    "response.systemError.errorCode: $it"
                }

                PushBroadcastReceiver.sendDeviceAddressUpdateFailed(context, configuration.getPermissionsPrefix(), errorMessage)
            }

            // This runs after any saving above, so a new token just stored together with a
            // returned address passes the check in the same run.
            if (verifyToSendMessageReceived(pushToken)) {
                Logger.d("Send message received force = false, serverId = null ")
                MessageReceiverWorker.sendMessageReceived(context, null, null)
            }

        } catch (ex: PushServerErrorException) {
            Logger.e("Failed to complete token refresh: ${ex.message}")
            PushBroadcastReceiver.sendDeviceAddressUpdateFailed(context, configuration.getPermissionsPrefix(), "Failed to complete token refresh: ${ex.message}")

            return Result.failure()
        }

        return Result.success()
    }

    companion object {

        private const val WORKER_NAME = "com.elvevan.android.push_lite.RegistrationWorker"

        /**
         * Because of KEEP, calling this while a registration is still enqueued or running adds
         * nothing. A later call after that one finishes starts a new registration.
         */
        fun register(context: Context) {
            Logger.d("Start registration")
            val request = OneTimeWorkRequest.Builder(RegistrationWorker::class.java)
                    .build()
            // KEEP -- not APPEND or REPLACE as we don`t need both requests
            WorkManager.getInstance(context).enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.KEEP, request)
        }
    }
}
