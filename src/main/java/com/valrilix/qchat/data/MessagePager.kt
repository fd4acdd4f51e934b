/*
 * Pages chat messages from ChatClient in pageSize chunks using two cursors: firstMessage, moved by
 * loadNext, and lastMessage, moved by loadPrevious. While both cursors are null, loadNext runs an
 * unanchored fetch, and the first successful one sets the cursors and flags. loadPrevious returns
 * null until that fetch has succeeded. A page shorter than pageSize clears the matching has-more
 * flag, and a failed loadNext blocks further ones unless forced.
 */
package com.valrilix.qchat.data

import app.logging2.LogLevel
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.task.Result
import kotlinx.coroutines.flow.MutableStateFlow

class MessagePager(
    private val client: ChatClient,
    private val pageSize: Long
) {
    companion object {
        private const val TAG = "QChat message pager"
    }

    private var _firstMessage: Message? = null
    val firstMessage: Message? get() = _firstMessage

    private var _lastMessage: Message? = null
    val lastMessage: Message? get() = _lastMessage

    // Флаг первой загрузки.
    private var initialLoadPending = true

    // Выставляется после ошибки загрузки; дальше грузим только принудительно.
    private var endReached = false

    private val hasPreviousFlow = MutableStateFlow(true)

    private val hasNextFlow = MutableStateFlow(true)

    /**
     * Cursors and flags change only on the first successful fetch; later calls just return the
     * result.
     */
    private suspend fun initLoad(): Result<List<Message>> {
        client.log(LogLevel.DEBUG, TAG, "Init loading messages")
        val dataResult = client.getMessages(limit = pageSize).await()
        if (dataResult is Result.Success) {
            val items = dataResult.data
            if (initialLoadPending) {
                if (items.isNotEmpty()) {
                    _firstMessage = items.first()
                    _lastMessage = items.last()
                }
                // With pageSize 20, a full page of 20 leaves both flags true, while 7 items clears
                // them.
                hasNextFlow.value = items.size >= pageSize
                hasPreviousFlow.value = items.size >= pageSize
                initialLoadPending = false
            }
        }
        return dataResult
    }

    private suspend fun loadNextData(forceLoading: Boolean): Result<List<Message>>? {
        // endReached is reset before requesting, so only this request's outcome sets it again.
        if (!endReached || forceLoading) {
            endReached = false
            // Anchored at the current firstMessage; the first returned item becomes the new
            // cursor.
            val dataResult = client.getMessages(firstMessage = firstMessage, limit = pageSize).await()
            if (dataResult is Result.Success) {
                val items = dataResult.data
                if (items.isNotEmpty()) {
                    _firstMessage = items.first()
                }
                hasNextFlow.value = items.size >= pageSize
            } else if (dataResult is Result.Error) {
                endReached = true
            }
            return dataResult
        } else {
            return null
        }
    }

    suspend fun loadNext(forceLoading: Boolean): Result<List<Message>>? {
        client.log(LogLevel.DEBUG, TAG, "Load next messages. First message: ${firstMessage?.uid}")
        // Both cursors null means no non-empty initial page has been stored yet.
        return if (firstMessage == null && lastMessage == null) {
            initLoad()
        } else {
            loadNextData(forceLoading)
        }
    }

    suspend fun loadPrevious(): Result<List<Message>>? {
        client.log(LogLevel.DEBUG, TAG, "Load previous messages. Last message: ${lastMessage?.uid}")
        // Without the initial load there is no lastMessage anchor to page from.
        if (initialLoadPending) {
            return null
        }
        val dataResult = client.getMessages(lastMessage = lastMessage, limit = pageSize).await()
        if (dataResult is Result.Success) {
            val items = dataResult.data
            if (items.isNotEmpty()) {
                _lastMessage = items.last()
            }
            hasPreviousFlow.value = items.size >= pageSize
        }
        return dataResult
    }

    fun hasNext() = hasNextFlow.value
    fun hasPrevious() = hasPreviousFlow.value

    /**
     * Moves the cursor so the next loadNext fetches relative to this message.
     */
    fun updateFirstMessage(message: Message) {
        _firstMessage = message
    }
}
