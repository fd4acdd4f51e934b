/*
 * Debounces card-validation requests built from PAN edits and amount changes, runs only the newest
 * on IO threads, and writes each result into the terms footer field before asking the renderer to
 * redraw. attach subscribes to the subject and onDestroy disposes that subscription. Requests
 * pushed before attach are dropped, since a PublishSubject keeps no history. Results, and so the
 * field updates and the re-render event, arrive on an IO thread.
 */
package ru.mw.sinaprender.hack.bydefault

import app.payments.AddCardMethod
import app.payments.PaymentMethod2
import bus.BusEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import ru.mw.moneyutils.Money2
import ru.mw.jalvanex.payment.ElmevikSum
import ru.mw.sinaprender.FieldsRenderer
import ru.mw.sinaprender.ElmevikPaymentPresenter
import ru.mw.sinaprender.entity.FormField
import ru.mw.sinaprender.entity.FieldGroup2
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.events.userinput.FieldValueEvent
import ru.mw.sinaprender.model.events.userinput.MoneyValueEvent
import ru.mw.sinaprender.request.unlinkedCard.UnlinkedCardRequest2
import ru.mw.sinaprender.request.unlinkedCard.UnlinkedCardResult
import ru.mw.sinaprender.ui.terms.TermsSourceItem
import ru.mw.utils.Utils
import userinput.UserInputEvent

/**
 * Checks card details against the terms field. PAN edits and amount changes are pushed into
 * cardDetailsSubject, and each result updates the TermsFooterField footer, the validated flag and the
 * unlinked-card terms.
 */
class CardValidationDelegate : BaseScreenDelegate() {

    /**
     * Fed by onEvent; it emits only to subscribers present at the time of onNext.
     */
    private val cardDetailsSubject = PublishSubject.create<UnlinkedCardRequest2>()

    private var subscription: Disposable? = null

    /**
     * Last non-null amount seen, used to ignore a MoneyValueEvent that repeats the current amount.
     */
    private var selectedAmount: Money2? = null

    private fun cardDetailsStream(): Observable<UnlinkedCardResult> {
        // A request passes only after 1 s with no newer one. For example, PAN digits typed 200 ms
        // apart yield a single request for the final value. switchMap then drops the pending
        // result of an older request, so a stale answer cannot overwrite a newer one.
        return cardDetailsSubject
                .debounce(1, TimeUnit.SECONDS, Schedulers.io())
                .switchMap { it.get() }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    private fun applyCardDetails(flatList: CopyOnWriteArrayList<FieldGroup2<FormField>>,
                         provider: FieldsRenderer,
                         h: UnlinkedCardResult) {
        // Only the first TermsSourceItem is updated, and its field must be a TermsFooterField.
        // With no such item nothing changes and no re-render is sent.
        flatList.firstOrNull { it is TermsSourceItem }?.field?.let {
            val field = it as TermsFooterField
            field.setFooterText(h.message)
            // Any result, whatever its message, marks the footer valid.
            field.setValid(true)
            if (h.request != null) {
                val terms = h.request.terms
                val linkCardMethod = field.paymentMethods.firstOrNull { it.isUnlinkedCard }
                // Terms are applied only when the result has a request with terms and the field
                // offers an unlinked-card method. That method is then wrapped as an AddCardMethod
                // in the terms currency.
                if (linkCardMethod != null && terms != null) {
                    linkCardMethod.setWrappedPaymentMethod(AddCardMethod(terms.currency))
                    linkCardMethod.terms = terms
                }
            }
            // Sent after all mutations so the renderer redraws with the new footer and terms.
            provider.onEvent(UserInputEvent())
        }
    }

    private fun logValidationError(error: Throwable) {
        Utils.logError("Card Validation", "error: $error", error)
    }

    override fun attach(provider: FieldsRenderer, flatList: CopyOnWriteArrayList<FieldGroup2<FormField>>) {
        super.attach(provider, flatList)
        // Errors are logged through logValidationError and end this subscription.
        subscription = cardDetailsStream()
                .subscribe(Consumer { h -> applyCardDetails(flatList, provider, h) },
                        Consumer { error -> logValidationError(error) })
    }

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }

    override fun onEvent(event: BusEvent?): Boolean {
        when(event) {
            is FieldValueEvent -> {
                // Every FieldValueEvent is treated as a PAN edit and priced with the footer's
                // current sum and terms id.
                val field: TermsFooterField? = entities.firstOrNull {
                    it is TermsSourceItem
                }?.field?.let {
                    it as TermsFooterField
                }
                if (field != null) {
                    cardDetailsSubject.onNext(
                        UnlinkedCardRequest2(
                            mFieldsProvider = screen,
                            mCardPANField = event.fieldValue,
                            elmevikSum = ElmevikSum(field.sum.currency, field.sum.sum),
                            termsId = field.terms.id.toString()
                        )
                    )
                }
            }
            is MoneyValueEvent -> {
                // Example: two events with the same 100 amount send one request. A null value
                // after 100 passes this check, keeps selectedAmount at 100 and sends nothing,
                // because selectedType stays null.
                if (event.value != selectedAmount) {
                    selectedAmount = event.value ?: selectedAmount
                    val field: TermsFooterField? = entities.firstOrNull {
                        it is TermsSourceItem
                    }?.field?.let {
                        it as TermsFooterField
                    }
                    if (field != null) {
                        val selectedType = event.value?.let {
                            field.paymentMethods?.get(field.selectedIndex)?.paymentMethodType
                        }
                        // Amount changes revalidate only while the selected source is a bank card
                        // and the provider is a ElmevikPaymentPresenter that can supply the card
                        // number.
                        if (selectedType == PaymentMethod2.PaymentMethodType.BANK_CARD && screen is ElmevikPaymentPresenter) {
                            // The PAN comes from the presenter's cardNumber, while the sum comes
                            // from the event.
                            cardDetailsSubject.onNext(
                                UnlinkedCardRequest2(
                                    mFieldsProvider = screen,
                                    cardPan = (screen as ElmevikPaymentPresenter).cardNumber,
                                    elmevikSum = ElmevikSum(event.value!!.currency, event.value!!.sum),
                                    termsId = field.terms.id.toString()
                                )
                            )
                        }
                    }
                }
            }
        }
        // Every event is handed on to the base delegate, whose answer is returned.
        return super.onEvent(event)
    }
}
