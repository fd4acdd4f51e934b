/*
 * Stub download that ignores the path and always returns an empty array.
 */
package ru.mw.common.api

class DownloadFileApiFake : DownloadFileApi {
    override suspend fun downloadFile(path: String): ByteArray {
        return ByteArray(0)
    }
}
