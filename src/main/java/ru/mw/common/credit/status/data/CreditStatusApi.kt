/*
 * Declares the suspend call that fetches the full credit status for a person id; a fake and an
 * HTTP version implement it.
 */
package ru.mw.common.credit.status.data

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.credit.status.data.api.CreditStatusDtoFull

interface CreditStatusApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun status(personId: String): CreditStatusDtoFull
}
