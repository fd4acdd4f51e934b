/*
 * Contract between the payment presenter and the fragment. The view renders
 * PelneLinPaymentViewState and exposes three navigation calls. The nested classes are the actions
 * the view and presenter exchange: Unit providers for plain clicks, and value providers carrying
 * an optional amount, a payment result or a payment error.
 */
package ru.mw.pelnelin.payment.view

import app.pelnelin.model.PelneLinPaymentError
import app.pelnelin.model.PelneLinPaymentResult
import ru.mw.moneyutils.Money2
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.utils.Optional2
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider

interface PelneLinPaymentView : MviPresenter.MviView<PelneLinPaymentViewState> {

    class BackClick : UnitSingleProvider()

    /**
     * The amount is optional, so the action can be sent before a valid amount exists.
     */
    data class CalculateCommissionAction(val amount: Optional2<Money2>) :
        ValueSingleProvider<Optional2<Money2>>(amount)

    class PayClick : UnitSingleProvider()

    class UpdateClick : UnitSingleProvider()

    class LimitsClick : UnitSingleProvider()

    data class StartPaymentAction(val amount: Optional2<Money2>) : ValueSingleProvider<Optional2<Money2>>(amount) {
        /**
         * Replaces the generated data-class string with a fixed label plus the amount.
         */
        override fun toString() = "StartPaymentActon(amount=$amount)"
    }
    data class FinishPaymentAction(val result: PelneLinPaymentResult) :
        ValueSingleProvider<PelneLinPaymentResult>(result)

    data class HandlePaymentErrorAction(val paymentError: PelneLinPaymentError) :
        ValueSingleProvider<PelneLinPaymentError>(paymentError)

    fun openLimitsSettings()

    fun showFaq(faq: PelneLinFaq)

    fun openPostPay()
}
