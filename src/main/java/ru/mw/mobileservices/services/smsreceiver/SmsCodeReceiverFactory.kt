/*
 * Lets callers obtain SMS code receiver lifecycle callbacks without depending on a specific
 * implementation.
 */
package ru.mw.mobileservices.services.smsreceiver

import android.app.Activity
import ru.mw.smsCodeReceiver.SmsCodeReceiverCallbacks

interface SmsCodeReceiverFactory {
    fun create(
            consumerActivity: Activity,
            onGetCode: (String) -> Unit
    ): SmsCodeReceiverCallbacks
}
