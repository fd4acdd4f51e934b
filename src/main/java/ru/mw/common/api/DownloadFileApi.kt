/*
 * Fetches a file's raw bytes by path; failures surface as the declared exceptions, including
 * cancellation.
 */
package ru.mw.common.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException

interface DownloadFileApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun downloadFile(path: String): ByteArray
}
