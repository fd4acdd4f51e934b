/*
 * On each UriIdEvent, fetches commission texts on the IO scheduler and keeps the list. It sets the
 * list as notices on the first entity whose field is a TermsFooterField, then sends UserInputEvent
 * to the screen. Injection in init fills mCommissionTextFieldApi before any event can reach
 * onEvent. The success callback runs on an IO thread.
 */
package ru.mw.sinaprender.hack.bydefault

import bus.BusEvent
import commission.CommissionTextResponseDto
import commissionapi.EdgeApi
import javax.inject.Inject
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.payment.di.PaymentScopeHolder
import ru.mw.sinaprender.entity.FieldGroup2
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.events.userinput.UriIdEvent
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import rx.functions.Action1
import rx.schedulers.Schedulers
import userinput.UserInputEvent

/**
 * Fills the first TermsFooterField field with commission notices once a UriIdEvent arrives, then asks the
 * provider to re-render.
 */
class CommissionTermsUpdater : BaseScreenDelegate() {
    @Inject
    lateinit var mCommissionTextFieldApi: EdgeApi

    private var termsList: List<CommissionTextResponseDto>? = null

    init {
        PaymentScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication())).bind().getPaymentComponent().injectCommissionTermsUpdater(this)
    }

    /**
     * Every UriIdEvent starts a new request. A failed one only prints its stack trace, so no
     * notices are set and no re-render is sent.
     */
    private fun loadCommissionTexts() {
        mCommissionTextFieldApi.getCommissionTexts()
                .subscribeOn(Schedulers.io())
                .subscribe(Action1(this::onTermsLoaded), Action1<Throwable> { it.printStackTrace() })
    }

    private fun onTermsLoaded(list: List<CommissionTextResponseDto>) {
        termsList = list
        Utils.findFirstOrNull(entities, this::matchesTerms, { found -> this.assignTerms(list, found) })
        // The re-render event is sent whether or not a TermsFooterField field was matched.
        screen.onEvent(UserInputEvent())
    }

    override fun onEvent(event: BusEvent?): Boolean {
        // Other events pass straight to the base delegate.
        if(event is UriIdEvent) {
            loadCommissionTexts()
        }
        return super.onEvent(event)
    }

    private fun matchesTerms(match: FieldGroup2<*>): Boolean {
        return match.field is TermsFooterField
    }

    private fun assignTerms(list: List<CommissionTextResponseDto>, found: Utils.IndexedValue<FieldGroup2<*>>) {
        // The cast relies on matchesTerms having accepted this entity.
        with(found.value.field as TermsFooterField) {
            setNotices(list)
        }
    }
}
