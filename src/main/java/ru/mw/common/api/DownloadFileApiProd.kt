/*
 * Downloads a file over HTTP with a client from the provider and returns the whole response body
 * as bytes.
 */
package ru.mw.common.api

import io.ktor.client.plugins.timeout
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.encodedPath
import ru.mw.common.network.ClientProvider

class DownloadFileApiProd(
    clientProvider: ClientProvider,
) : DownloadFileApi {
    private val client = clientProvider.createClient()
    private val timeoutMillis = 30_000L

    override suspend fun downloadFile(path: String): ByteArray {
        val response = client.get {
            url {
                accept(ContentType.Application.Any)
                // The path is assigned as already encoded, so callers must escape special
                // characters themselves.
                encodedPath = path
            }
            timeout {
                // Only connection setup is capped here, at 30 seconds; reading the body gets no
                // limit in this call.
                connectTimeoutMillis = timeoutMillis
            }
        }

        return response.readBytes()
    }
}
