/*
 * Holds one optional Intent that callers set, read and clear.
 */
package app.intent

import android.content.Intent

class IntentHolder {
    var intent: Intent? = null

    fun clearIntent()
    {
        intent = null
    }
}
