/*
 * Credit status source that reports the offer as not available without making any request.
 */
package ru.mw.credit.data

import io.reactivex.Single
import ru.mw.common.credit.status.data.api.CreditStatusResponseDto
import ru.mw.common.credit.status.data.api.OfferNotAvailableStatusResponseDto

class OfferNotAvailableStatusModel() :
    CreditStatusModel {
    override fun getStatus(): Single<CreditStatusResponseDto> {
        // Every subscription gets the same fixed response, with a null second argument.
        return Single.just(OfferNotAvailableStatusResponseDto("User message", null))
    }
}
