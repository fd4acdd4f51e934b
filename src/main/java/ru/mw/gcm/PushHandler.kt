/*
 * Base for push handlers. Subclasses handle incoming messages and registration events, and report
 * analytics through two callbacks given at construction. reportHandled and reportShown go through
 * overridable getters, so a subclass can change where analytics go.
 */
package ru.mw.gcm

import android.content.Context
import ru.mw.utils.push.api.PushAnalytics

abstract class PushHandler(
        private val onPushHandledCallback: (PushAnalytics) -> Unit,
        private val onPushShownCallback: (PushAnalytics) -> Unit
) {

    companion object {
        const val CHANNEL_ID = "QIWI_CHANNEL_ID"
    }

    abstract fun onMessagesDeleted()

    abstract fun handleMessage(data: MutableMap<String, String>,
                               messageType: String?, context: Context): Boolean

    abstract fun onRegistered(registrationId: String?)

    abstract fun onRegistrationError(errorString: String?,
                                     exception: Exception?)


    open fun getOnPushHandled(): (PushAnalytics) -> Unit {
        return onPushHandledCallback
    }

    open fun getOnPushShown(): (PushAnalytics) -> Unit {
        return onPushShownCallback
    }

    /**
     * Invokes the callback returned by the getter, not the field, so an override of
     * getOnPushHandled takes effect.
     */
    fun reportHandled(analytics: PushAnalytics) {

        getOnPushHandled().invoke(analytics)

    }

    fun reportShown(analytics: PushAnalytics) {
        getOnPushShown().invoke(analytics)
    }

}
