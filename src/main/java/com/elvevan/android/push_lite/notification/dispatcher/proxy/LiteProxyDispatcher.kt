/*
 * Forwards short pushes from the ProxyDispatcher callback to the injected NotificationDispatcher,
 * passing on only the Bundle.
 */
package com.elvevan.android.push_lite.notification.dispatcher.proxy

import android.content.Context
import android.os.Bundle

import androidx.annotation.RestrictTo

import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher

import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class LiteProxyDispatcher(context: Context) : ProxyDispatcher {

    @Inject
    lateinit var notificationDispatcher: NotificationDispatcher

    init {
        // Fills notificationDispatcher at construction; without it, onShortPushReceived would
        // throw on the uninitialized lateinit field.
        DaggerInjector.getOrCreatePushComponent(context).inject(this)
    }

    /**
     * messageId, channel and context are ignored here.
     */
    override fun onShortPushReceived(
        context: Context,
        messageId: String?,
        channel: String?,
        bundle: Bundle
    ) = notificationDispatcher.processRemoteMessage(bundle)

}
