/*
 * Uses the Play services SMS User Consent flow to read an incoming SMS after the user approves it,
 * then passes the trimmed text to onGetCode. onStart registers the broadcast receiver for
 * SMS_RETRIEVED, limited to senders holding the SEND permission, and starts a consent request. A
 * broadcast with a success status opens the consent intent through the activity. The host activity
 * must forward onActivityResult so that the approved message reaches the callback. onStop
 * unregisters the receiver, and onDismiss starts a new consent request.
 */
package ru.mw.mobileservices.services.smsreceiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ru.mw.logger.logger
import ru.mw.smsCodeReceiver.SmsCodeReceiverCallbacks
import ru.mw.utils.Utils

class GoogleSmsCodeReceiver(
        consumerActivity: Activity,
        private val onGetCode: (String) -> Unit
) : SmsCodeReceiverCallbacks {

    private val activity: Activity = consumerActivity

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            val extras = intent?.extras
            // If the intent, its extras or the status is missing, nothing is launched and nothing
            // is logged.
            val status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status?

            status?.let {
                if (it.statusCode == CommonStatusCodes.SUCCESS) {
                    val consentIntent = extras?.getParcelable<Intent>("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT")
                    // The result arrives only through onActivityResult, which matches it by
                    // REQUEST_CODE_CONSENT.
                    activity.startActivityForResult(consentIntent, REQUEST_CODE_CONSENT)
                }
                // Every status is logged, including the failure codes that skip the consent
                // screen.
                logStatus(it.statusCode)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CONSENT) {
            // If the user denies or the data is null, onGetCode is not called, but the reaction is
            // still logged below.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val string = Utils.trim(data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"))
                onGetCode.invoke(string)
            }

            logUserReaction(resultCode)
        }
    }

    override fun onStop() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // for example after onStart failed, so the exception is caught and logged.
            activity.unregisterReceiver(receiver)
        } catch (e: Exception) {
            logError(e, "stopReceive")
        }
    }

    override fun onStart() {
        try {
            val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            activity.registerReceiver(
                    receiver,
                    intentFilter,
                    "com.google.android.gms.auth.api.phone.permission.SEND",
                    null
            )

            // Runs only if registration succeeded; a throw skips the consent request.
            startSmsUserConsent()
        } catch (e: Exception) {
            logError(e, "startReceive")
        }
    }

    override fun onDismiss() {
        // Restarts the consent request so that a later SMS can still be offered.
        startSmsUserConsent()
    }

    private fun startSmsUserConsent() {
        com.google.android.gms.auth.api.phone.SmsRetriever.getClient(activity)
                .startSmsUserConsent(CLIENT_NAME)
    }

    private fun logStatus(statusCode: Int) {
        logger().logEvent("sms receiver status", mapOf(
                "statusCode" to "$statusCode",
                "isSuccess" to "${statusCode == CommonStatusCodes.SUCCESS}"
        ))
    }

    private fun logUserReaction(resultCode: Int) {
        logger().logEvent("sms receiver user reaction", mapOf(
                "resultCode" to "$resultCode",
                "isApproved" to "${Activity.RESULT_OK == resultCode}"
        ))
    }

    private fun logError(e: Exception, operation: String) {
        logger().error("SmsCodeReceiver", operation, e)
    }


}
