/*
 * Wraps a given ChatViewModelFactory as a no-argument function that returns that same factory
 * instance on every call.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.lifecycle.ViewModelProvider
import com.valrilix.qchat.viewmodel.factory.ChatViewModelFactory

private class ChatFactoryProvider(private val factory: ChatViewModelFactory) :
    () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return factory
    }
}
