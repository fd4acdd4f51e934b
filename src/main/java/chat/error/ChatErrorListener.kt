/*
 * Callback contract through which ChatError2 reports reach observers.
 */
package chat.error

interface ChatErrorListener {
    fun onError(error: ChatError2)
}
