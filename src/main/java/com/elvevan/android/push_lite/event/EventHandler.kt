/*
 * Receives new push messages and passes each one to a notifier taken from the push component,
 * which is fetched or created when the handler is constructed.
 */
package com.elvevan.android.push_lite.event

import android.content.Context
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier
import com.elvevan.android.push_lite.notification.entity.PushNotification

open class EventHandler(context: Context) {
    private var messageNotifier: NewPushMessageNotifier = DaggerInjector
        .getOrCreatePushComponent(context)
        .newPushMessageNotifier()

    /**
     * Open, so a subclass can replace the default notification; calling super keeps it.
     */
    open fun onNewPushMessage(message: PushNotification) {
        messageNotifier.notify(message)
    }
}
