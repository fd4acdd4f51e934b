/*
 * Receives Huawei push service callbacks and hands each one (incoming messages, new tokens,
 * deleted-message notices, send errors) to a single PushHandler taken from the account component
 * when the service is constructed.
 */
package ru.mw.gcm

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import ru.mw.generic.QiwiApplication
import ru.mw.utils.AppContext
import ru.mw.utils.Utils

class QiwiHuaweiService : HmsMessageService() {

    private val pushProcessor: PushHandler

    /**
     * Runs during construction, so the handler comes from the application-wide context rather than
     * the service's own.
     */
    init {
        val context = AppContext.getContext()
        pushProcessor = QiwiApplication.getInstance(context)
            .accountComponent
            .pushHandler()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Utils.log(
            "Firebase",
            "Received: " + message.dataOfMap
        )
        pushProcessor.handleMessage(
            message.dataOfMap,
            message.messageType,
            applicationContext
        )
    }

    override fun onNewToken(token: String) {
        Utils.log("Firebase", "ON NEW TOKEN: $token")
        // A new token is reported as a successful registration.
        pushProcessor.onRegistered(token)
    }

    override fun onDeletedMessages() {
        pushProcessor.onMessagesDeleted()
    }

    override fun onSendError(s: String, e: Exception) {
        // Send failures go through the handler's registration-error path.
        pushProcessor.onRegistrationError(s, e)
    }

    companion object {
        private const val TAG = "HCM"
    }
}
