/*
 * Bridges the SMS User Consent flow to the onGetCode callback. startReceive registers the
 * broadcast receiver and starts the retriever. A SUCCESS status makes the receiver open the
 * consent screen through the activity. The host activity must forward its onActivityResult here so
 * that an approved message reaches the callback. stopReceive unregisters the receiver.
 */
package ru.mw.featurestoggle.feature.smsCodeReceiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import ru.mw.logger.Logger
import ru.mw.utils.Utils

/**
 * Receives an SMS code through the SMS User Consent API:
 * - registers the status receiver and starts the retriever
 * - asks the user for consent and passes the trimmed message to [onGetCode]
 * - logs the retriever status and the user reaction
 */

class SmsCodeReceiverProd(consumerActivity: Activity, val onGetCode: (code: String) -> Unit) : SmsCodeReceiver {

    private val activity: Activity = consumerActivity

    /**
     * Only a SUCCESS status opens the consent screen; every status that arrives is logged, and
     * intents without a Status extra are ignored.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val status = intent?.extras?.get(SmsRetriever.EXTRA_STATUS) as Status?

            if (status != null) {
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val intent = intent?.extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        // Request code 2 must match the check in onActivityResult, or the consent
                        // result is never read.
                        activity.startActivityForResult(intent, 2)
                    }

                }

                logStatus(status.statusCode)
            }
        }
    }

    private fun logError(e: Exception, description: String) {
        Logger.getInstance().logException("SmsCodeReceiver", description, e)
    }

    private fun startRetriever() {
        val clnt = SmsRetriever.getClient(activity)
        // The returned task is not observed, so a failed start is neither logged nor retried.
        @Suppress("UNUSED_VARIABLE")
        val task: Task<Void> = clnt.startSmsUserConsent("QIWIWallet")
    }

    private fun logStatus(code: Int) {
        Logger.getInstance().logEvent(
                "sms receiver status", mapOf(
                "statusCode" to code.toString(),
                "isSuccess" to (code == CommonStatusCodes.SUCCESS).toString())
        )
    }

    private fun logUserReaction(resultCode: Int) {
        Logger.getInstance().logEvent(
                "sms receiver user reaction",
                mapOf(
                        "resultCode" to resultCode.toString(),
                        "isApproved" to (Activity.RESULT_OK == resultCode).toString()
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes belong to the host activity and are skipped.
        if (requestCode == 2) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                // The extra holds the whole SMS text
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                val code = Utils.trim(message)

                onGetCode(code)
            }
            // Logged for every result of the consent screen, including a cancellation or a missing
            // data intent.
            logUserReaction(resultCode)
        }
    }

    override fun stopReceive() {
        try {
            // Unregistering a receiver that was never registered throws, so a stop without a prior
            // start is logged rather than propagated.
            activity.unregisterReceiver(receiver)
        } catch (e: Exception)
        {
            logError(e,"stopReceive")
        }
    }

    override fun startReceive() {
        try {
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // SEND_PERMISSION limits the broadcast to senders that hold that permission; if
            // registration throws, the retriever is not started.
            activity.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
            startRetriever()
        }catch (e: Exception)
        {
            logError(e,"startReceive")
        }
    }

    override fun requestSmsCode() {
        // Does not register the receiver, so statuses only arrive after an earlier startReceive.
        startRetriever()
    }
}
