/*
 * Builds a Retrofit SenderApi for a caller-given base URL, first making sure the URL ends with a
 * slash.
 */
package auth.sender

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

class EdgeSenderApiFactory : SenderApiFactory {

    /**
     * ensure that string ends with slash symbol.
     */
    private fun withTrailingSlash(url: String): String {
        return if (url.endsWith("/")) {
            url
        } else {
            "$url/"
        }
    }

    override fun create(url: String): SenderApi {
        // Retrofit rejects a base URL that does not end in "/", so "host/api" becomes "host/api/",
        // while "host/" stays unchanged.
        val trustedUrl = withTrailingSlash(url)
        return NetworkClientFactory().createServiceWithUrl(
            trustedUrl,
            null,
            NetworkClientFactory.ResponseFormat.JSON_KOTLIN,
        ).create(SenderApi::class.java)
    }
}
