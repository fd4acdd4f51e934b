/*
 * Turns a PaymentCache into an Observable stream of modal banner entities.
 */
package ui

import app.banner.ModalBannerEntity
import billapi.PaymentCache
import io.reactivex.Observable

interface EvamInteractor {
    fun evaluate(evamModel: PaymentCache): Observable<ModalBannerEntity>
}
