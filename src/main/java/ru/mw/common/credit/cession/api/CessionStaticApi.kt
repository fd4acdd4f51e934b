/*
 * Defines the contract for getting cession warning and hint texts, implemented by
 * CessionInfoStaticApiProd and CessionStaticApiStub.
 */
package ru.mw.common.credit.cession.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException

interface CessionStaticApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getStaticTexts(): CessionStaticDto
}
