/*
 * This is the fallback identification strategy. It ignores the disposable, status, session, API
 * and bills repository, and straight away tells the renderer to request the identification whose
 * id the renderer already holds.
 */
package app.identification5

import billapi.BillsRepository
import identification.api.IdentificationApi2
import io.reactivex.disposables.CompositeDisposable
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationStatus
import ru.mw.sinaprender.FieldsRenderer
import ru.mw.sinaprender.model.identification.RequestIdEvent

class DefaultIdentificationStrategy : IdentificationStrategy {

    override fun run(
        provider: FieldsRenderer, mSubscriptionDisposable: CompositeDisposable,
        identificationStatusDto: IdentificationStatus,
        mAccountStorage: AuthSession,
        mIdentificationApplicationListApi: IdentificationApi2,
        mBalanceStorage: BillsRepository
    ) {
        // The event is emitted synchronously on the caller's thread, and no subscription is
        // created, so nothing is added to the disposable.
        provider.resultObserver
            .onNext(
                RequestIdEvent(provider.requestedId)
            )
    }

}
