/*
 * Builds the push token worker for a given context.
 */
package app.push

import android.content.Context
import ru.mw.gcm.PushTokenWorker

interface PushServiceFactory {
    fun createService(context: Context): PushTokenWorker
}
