/*
 * Writes Logger2 calls to Android's Log at the matching priority. Only ERROR passes the throwable
 * on, so e is dropped for every other level. logException prints the stack trace directly and does
 * not go through Log.
 */
package app.logging2

import android.util.Log

class AndroidLogger: Logger2 {

    /**
     * Uses the three-argument Log.e only when a throwable is present.
     */
    private fun logError(tag:String, message: String, e: Throwable?){
        if (e != null) {
            Log.e(tag, message, e);
        } else {
            Log.e(tag, message);
        }
    }
    override fun log(level: LogLevel, tag: String, message: String, e: Throwable?) {
        when(level){
            LogLevel.DEBUG -> Log.d(tag, message)
            LogLevel.INFO -> Log.i(tag, message)
            LogLevel.VERBOSE -> Log.v(tag, message)
            LogLevel.WARN -> Log.w(tag, message)
            LogLevel.ERROR -> logError(tag, message, e)
        }
    }

    override fun logException(e: Throwable){
        e.printStackTrace();        
    }
}
