/*
 * Declares a suspending lookup of cession info for one person and contract.
 */
package ru.mw.common.credit.cession.api

import java.util.concurrent.CancellationException

import ru.mw.common.base.error.CommonRuntimeException

interface CessionInfoService {

    /**
     * Callers must expect CommonRuntimeException as well as CancellationException.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getCessionInfo(
        personId: String,
        contractId: String,
    ): CessionInfoResponseDto
}
