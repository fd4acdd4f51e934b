/*
 * Declares the suspend load of the rating screen's static texts, listing CommonRuntimeException
 * and CancellationException as thrown.
 */
package ru.mw.common.rating.detail.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException

interface RatingDetailStaticApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun detailStaticText(): RatingDetailStaticTextPack
}
