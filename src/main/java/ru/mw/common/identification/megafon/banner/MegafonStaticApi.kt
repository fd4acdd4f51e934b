/*
 * Declares a suspending call that returns the banner model, failing with CommonRuntimeException or
 * CancellationException when cancelled.
 */
package ru.mw.common.identification.megafon.banner

import kotlinx.coroutines.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.identification.megafon.banner.model.MegafonBanner

interface MegafonStaticApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getMegafonBanner(): MegafonBanner
}
