/*
 * Fetches a person's rating; @Throws exposes the error and cancellation exceptions to non-Kotlin
 * callers.
 */
package ru.mw.common.rating.main.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException

interface UserRatingApi {

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun rating(personId: String): RatingResponseDto
}
