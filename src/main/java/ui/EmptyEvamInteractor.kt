/*
 * No-op interactor whose evaluate completes at once without emitting any banner.
 */
package ui

import app.banner.ModalBannerEntity
import billapi.PaymentCache
import io.reactivex.Observable

class EmptyEvamInteractor : EvamInteractor {
    override fun evaluate(evamModel: PaymentCache): Observable<ModalBannerEntity> {
        return Observable.empty()
    }
}
