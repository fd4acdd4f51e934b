/*
 * Declares the suspending call that starts an SBP me2me replenishment for a person, which may
 * throw CommonRuntimeException or CancellationException.
 */
package ru.mw.common.sbp.me2meReplenishment.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException

interface SbpReplenishApi {

    /**
     * Initiate sbp replenish request.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun initMe2MeFlow(
        personId : String,
        request : InitMe2MeRequest,
    ) : InitMe2MeResponse

}
