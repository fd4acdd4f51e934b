/*
 * Reports each uncaught exception to the chat client, then defers to the handler that was the
 * default when this object was constructed.
 */
package chat.error

import com.valrilix.qchat.client.ChatClient

class ClientCrashReporter(private val client: ChatClient) : Thread.UncaughtExceptionHandler {

    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val error = ChatError2.UncaughtError(throwable)
        client.trackEvent(error)
        // When there was no prior default handler, the throwable is rethrown.
        defaultHandler?.uncaughtException(thread, throwable) ?: throw throwable
    }
}
