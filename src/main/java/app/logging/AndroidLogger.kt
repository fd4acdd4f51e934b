/*
 * Sends throwables to printStackTrace and tagged messages to Android info-level logging.
 */
package app.logging

import android.util.Log

class AndroidLogger : Logger2 {
    override fun logThrowable(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
