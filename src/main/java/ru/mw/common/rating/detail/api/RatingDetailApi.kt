/*
 * Declares the suspend lookup of a person's rating details, listing CommonRuntimeException and
 * CancellationException as thrown.
 */
package ru.mw.common.rating.detail.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException

interface RatingDetailApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getRating(
        personId: String
    ): RatingDetailsResponseDto
}
