/*
 * Declares two suspend calls, neither taking arguments, that return the claim text and the SNILS
 * links; @Throws lists both exception types for callers outside Kotlin.
 */
package ru.mw.common.credit.claim.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.credit.claim.model.data.SnilsLinks
import ru.mw.common.credit.claim.model.response.ClaimTextDto

interface ClaimStaticApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getClaimText(): ClaimTextDto

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getSnilsLinks(): SnilsLinks
}
