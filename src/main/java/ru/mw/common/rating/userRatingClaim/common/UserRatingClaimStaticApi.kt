/*
 * Declares the single suspend call that loads the claim screen's static text. Its @Throws lists
 * both exceptions so that Java callers must handle them.
 */
package ru.mw.common.rating.userRatingClaim.common

import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingClaimStaticText
import java.util.concurrent.CancellationException
import kotlin.jvm.Throws

interface  UserRatingClaimStaticApi {

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun staticText(): UserRatingClaimStaticText

}
