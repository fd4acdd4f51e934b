package com.elvevan.android.push_lite

import android.content.Context
import com.elvevan.android.push_lite.di.DaggerInjector
import javax.inject.Inject

/**
 * The host app's handle on the SDK: it starts the device's registration and reports the messages
 * the user has read.
 */
class PushController(private val context: Context) {

    @Inject
    internal lateinit var pushController: IPushController

    init {
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    fun register() = RegistrationWorker.register(context)

    fun markMessageAsRead(messageId: String) = MessageReadWorker.sendMessageRead(context, messageId)
}
