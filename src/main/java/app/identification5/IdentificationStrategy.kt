/*
 * The contract for an identification step. An implementation gets the field renderer, a disposable
 * that holds any subscriptions it starts, and data sources, and it reports results through the
 * renderer's result observer.
 */
package app.identification5

import billapi.BillsRepository
import identification.api.IdentificationApi2
import io.reactivex.disposables.CompositeDisposable
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationStatus
import ru.mw.sinaprender.FieldsRenderer

interface IdentificationStrategy {
    fun run(provider: FieldsRenderer, mSubscriptionDisposable: CompositeDisposable,
            identificationStatusDto: IdentificationStatus,
            mAccountStorage: AuthSession, mIdentificationApplicationListApi: IdentificationApi2,
            mBalanceStorage: BillsRepository)

}
