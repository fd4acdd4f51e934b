package com.valrilix.qchat.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.viewmodel.ChatViewModel

/**
 * Makes the chat screen's [ChatViewModel] for [client], loading messages in pages of
 * [messagePageSize].
 */
class ChatViewModelFactory(
    private val client: ChatClient,
    private val messagePageSize: Long
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChatViewModel(client, messagePageSize) as T
}
