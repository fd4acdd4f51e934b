/*
 * Maps every trigger to exactly one header view state and never skips a trigger. Outside mobile
 * commerce, it first invokes the success callback and then picks the header title through provider
 * checks on the formatted amount's header. In mobile commerce, it builds a confirmation header
 * with its own logo, title and status bar colour, and it does not call the callback.
 */
package app.postpay.usecases

import credit.CreditProviders
import io.reactivex.Observable
import ru.mw.R
import ru.mw.exchange.usecase.UseCase
import ru.mw.identification.megafon.payment.isKnownMegafonProvider
import ru.mw.identification.megafon.payment.isMegafonFullIdentProvider
import ru.mw.postpay.mvi.presenter.PaymentStates.amountWithProvider
import ru.mw.postpay.mvi.presenter.PaymentStates.emptyState
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.utils.AppHolder

class StatusMessageUseCase(
    private val storage: PostpayPaymentStorage,
    private val onSuccessAction: () -> Unit,
) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        return input.map { buildStatusMessage(it) }
    }

    private fun buildStatusMessage(it: Unit): PostpayPresenter.ViewState.HeaderViewState {
        val amount = amountWithProvider(storage.amountFormatter, storage.defaultTitle)
        return if (!storage.isMobileCommerce) {
            // The callback runs once per trigger as a side effect inside map, before the title is
            // chosen, so repeated triggers call it again.
            onSuccessAction.invoke()
            // The checks run in order. isMegafonFullIdentProvider is tested before
            // isKnownMegafonProvider, so a provider matching both gets the first title. Credit
            // repayment is checked between the two.
            when {
                isMegafonFullIdentProvider(storage.providerId.toLong(), AppHolder.getContext()) ->
                    emptyState(amount).copy(title = "Платеж отправлен, \nпроверяем ваши данные")
                CreditProviders.isCreditRepayment(storage.providerId.toLong()) ->
                    emptyState(amount).copy(title = "Платеж принят. Обновим \nинформацию через пару минут")
                isKnownMegafonProvider(storage.providerId.toLong()) ->
                    emptyState(amount).copy(title = "Платеж отправлен, \nследите за статусом заявки в вашем Профиле")
                else -> emptyState(amount)
            }
        } else {
            // In this branch, emptyState receives the mobile commerce description string instead
            // of the amount.
            emptyState(AppHolder.getContext().getString(R.string.postpay_mobcommerce_description)).copy(
                logo = PostpayPresenter.ViewState.Logo.MOBILE_COMMERCE,
                title = AppHolder.getContext().getString(R.string.confirm_payment),
                statusBarColor = R.color.black_10
            )
        }
    }
}
