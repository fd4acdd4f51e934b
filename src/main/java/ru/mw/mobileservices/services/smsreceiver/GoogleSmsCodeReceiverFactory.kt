/*
 * Creates the Play services SMS consent receiver for the given activity and passes the code
 * callback through unchanged; each call returns a new instance.
 */
package ru.mw.mobileservices.services.smsreceiver

import android.app.Activity
import ru.mw.smsCodeReceiver.SmsCodeReceiverCallbacks

class GoogleSmsCodeReceiverFactory : SmsCodeReceiverFactory {

    override fun create(
            consumerActivity: Activity,
            onGetCode: (String) -> Unit
    ): SmsCodeReceiverCallbacks = GoogleSmsCodeReceiver(consumerActivity, onGetCode)
}
