package ru.mw.smsCodeReceiver

import android.content.Intent

interface SmsCodeReceiverCallbacks {

    companion object {
        /**
         * Request code that onActivityResult receives for results started by this receiver.
         */
        const val REQUEST_CODE: Int = 12451000
    }

    fun onStart()

    fun onStop()

    fun onDismiss()

    /** Called when a result intent is received. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

}
