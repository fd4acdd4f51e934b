/*
 * Contract for asking one provider's online commission through a suspending call.
 */
package ru.mw.common.elmevik

import java.util.concurrent.CancellationException

import ru.mw.common.base.error.CommonRuntimeException

interface ElmevikCommissionApi {
    /**
     * Failures surface as exceptions, never as null results.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun onlineCommission(providerId: String, request: OnlineCommissionRequest): OnlineCommissionResponse
}
