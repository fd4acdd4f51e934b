/*
 * Interactor that passes on whatever banners the cache's getLimits Observable emits.
 */
package ui

import app.banner.ModalBannerEntity
import billapi.PaymentCache
import io.reactivex.Observable

class ModelEvamInteractor : EvamInteractor {
    override fun evaluate(evamModel: PaymentCache): Observable<ModalBannerEntity> {
        return evamModel.getLimits()
    }

}
