/*
 * The Kz identification strategy first asks a feature screen builder for alert dialog data. Only
 * if that data comes back does it fetch bill types, and it shows the dialog when any of them is in
 * KZT. The fetch subscription lives in the caller's disposable, so clearing that disposable drops
 * a pending result. A positive check tracks one analytics event and then emits the dialog event
 * through the renderer's result observer.
 */
package app.identification5

import alert.dialog.AlertDialogData
import app.banner.BalanceMainEntity
import billapi.BillsRepository
import identification.api.IdentificationApi2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.objects.AuthSession
import ru.mw.featurestoggle.feature.identifiactionKzSimple.IdentificationKzFeature
import ru.mw.identification.model.IdentificationStatus
import ru.mw.velteFen.model.limits.Currency
import ru.mw.sinaprender.FieldsRenderer
import ru.mw.sinaprender.hack.bydefault.AlertDialogEvent
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class KztBalanceStrategy : IdentificationStrategy {

    // The popup is shown only when the user holds a KZT balance
    private fun showUnavailableTransferPopup(
        identificationStatusDto: IdentificationStatus,
        provider: FieldsRenderer, alertDialogData: AlertDialogData,
        list: List<BalanceMainEntity>
    ) {
        // The flag starts false and only the callback below sets it, so after the loop it tells
        // whether at least one balance reached that callback.
        val hasKztBalance = AtomicBoolean(false)
        // isKztBalance is passed as the filter, and the callback ignores its iterator and balance
        // arguments, so only the fact that it ran matters.
        Utils.forEachFiltered(list, this::isKztBalance) { iterator, balance ->
            markKztBalanceFound(hasKztBalance, iterator, balance)
        }
        // An empty list, or one where nothing reached the callback, ends here with no analytics
        // and no dialog.
        if (hasKztBalance.get()) {
            // Tracking happens before the dialog event. The status is sent as the provider id, and
            // the bank alias, through toString, is sent as the A/B config field.
            AnalyticsHolder
                .getTracker()
                .trackWithContext(
                    AppHolder.getApplication(), ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create3()
                        .eventAction(
                            "Форма оплаты - Вам недоступен этот перевод"
                        )
                        .eventCategory("Pop-up")
                        .setProviderId(identificationStatusDto.status)
                        .setAbConfig(identificationStatusDto.bankAlias.toString())
                        .build()
                )
            provider.resultObserver
                .onNext(
                    AlertDialogEvent(alertDialogData)
                )
        }
    }

    /**
     * This is an exact match of the currency field against Currency.KZT.code, so a balance in any
     * other currency does not count.
     */
    private fun isKztBalance(balance: BalanceMainEntity): Boolean {
        return balance.currency == Currency.KZT.code
    }

    override fun run(
        provider: FieldsRenderer,
        mSubscriptionDisposable: CompositeDisposable,
        identificationStatusDto: IdentificationStatus,
        mAccountStorage: AuthSession,
        mIdentificationApplicationListApi: IdentificationApi2,
        mBalanceStorage: BillsRepository
    ) {
        // The result is nullable, as the safe call below shows. A null result ends run with no
        // fetch, no analytics and no event.
        val alertDialogBuilder =
            IdentificationKzFeature()
                .buildScreen(
                    provider.resultObserver,
                    mSubscriptionDisposable,
                    identificationStatusDto.status,
                    identificationStatusDto.bankAlias,
                    mAccountStorage,
                    mIdentificationApplicationListApi
                )
        // Inside let the builder is known to be non-null, and it is the dialog data passed on to
        // the popup.
        alertDialogBuilder?.let {
            mSubscriptionDisposable
                .add(
                    mBalanceStorage
                        .fetchBillTypes(false)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { list ->
                                showUnavailableTransferPopup(
                                    identificationStatusDto,
                                    provider,
                                    alertDialogBuilder,
                                    list
                                )
                            }, this::logBalanceError
                        )
                )
        }
    }

    private fun markKztBalanceFound(
        hasKztBalance: AtomicBoolean,
        iterator: MutableIterator<*>,
        balance: BalanceMainEntity
    ) {
        hasKztBalance.set(true)
    }

    /**
     * A failed fetch is only logged: no analytics, no dialog and no other event follow.
     */
    private fun logBalanceError(e: Throwable) {
        Utils.logThrowable(e)
    }
}
