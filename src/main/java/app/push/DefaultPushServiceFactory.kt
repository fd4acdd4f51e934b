/*
 * Supplies an FCM-backed push token worker for a context.
 */
package app.push

import android.content.Context
import ru.mw.gcm.FcmTokenRegistrar
import ru.mw.gcm.PushTokenWorker

class DefaultPushServiceFactory : PushServiceFactory {
    override fun createService(context: Context): PushTokenWorker = FcmTokenRegistrar(context)
}
