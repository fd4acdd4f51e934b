/*
 * Response exception whose message becomes the HTTP code and body of the response it receives.
 * When no response was set, it falls back to the parent message.
 */
package ru.mw.widget.balance.provider

import okhttp3.Response
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import java.nio.charset.Charset

class WidgetCustomException : QiwiInterceptor.AdditionalInterceptionException.CustomResponseException(null) {

    private var responseMessage: String? = null

    /**
     * Buffers the whole body, then reads a clone of the buffer so the original body stays
     * unconsumed. Any exception, including a null body, leaves the default text in place.
     */
    private fun extractResponseBody(response: Response): String {
        var responseBody = "Can't extract response body"
        try {
            if (response.body!!.contentLength() != 0L) {
                val source = response.body!!.source()
                source.request(Long.MAX_VALUE)
                responseBody = "response code = " + response.code +
                        ", response body = " + source.buffer.clone().readString(Charset.forName("UTF-8"))

            } else {
                responseBody = "Response body is empty"
            }
        } catch (ignored: Exception) {
        }
        return responseBody
    }

    override fun setResponse(response: Response?): QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {
        super.setResponse(response)
        // A null response keeps the previous message, or the parent message if none was set.
        if (response != null) {
            responseMessage = extractResponseBody(response)
        }
        return this
    }

    override val message: String?
        get() {
            return if (responseMessage == null) {
                super.message
            } else {
                responseMessage
            }
        }
}
