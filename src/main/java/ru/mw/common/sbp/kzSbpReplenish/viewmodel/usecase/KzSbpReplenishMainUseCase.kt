/*
 * Creates a payment invoice for the amount entered on the replenish form and routes the user to
 * its payment page. process emits a loading state and reads the amount through amountGetter. It
 * then asks selsaDexApi for an invoice under loginRepository.title, clears loading and calls
 * destination with OpenInvoice and the invoice's payUrl. Any failure, including a missing amount,
 * is logged and shown as an alert whose only button sends Close.
 */
package ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class KzSbpReplenishMainUseCase(
    val loginRepository: ClaimTitled,
    val amountGetter: () -> Money?,
    val analytics: KNWalletAnalytics?,
    val selsaDexApi: SelsaDexInvoiceRepository,
    val logger: Logger2?
) :
    UseCase<KzSbpReplenishAction.Submit, KzSbpReplenishViewState, KzSbpReplenishDestination>() {

    override fun process(
        action: KzSbpReplenishAction.Submit,
        destination: (KzSbpReplenishDestination) -> Unit
    ): Flow<KzSbpReplenishViewState> = flow {
        try {
            emit(KzSbpReplenishViewState(isLoading = true))
            // A null amount throws here, so it follows the same logged alert path as a failed
            // request and no invoice is requested.
            val money =
                amountGetter() ?: throw Exception("Недостаточно данных для запроса")
            val invoice = selsaDexApi.createInvoice(
                personId = loginRepository.title,
                amount = money
            )
            // Loading is cleared before destination is called. An exception thrown by destination
            // itself would still reach the catch and emit an alert.
            emit(KzSbpReplenishViewState(isLoading = false))
            destination(KzSbpReplenishDestination.OpenInvoice(invoice.payUrl))
        } catch (e: Throwable) {
            logger?.logException(e)
            emit(
                KzSbpReplenishViewState(
                    isLoading = false,
                    alert = ActionableAlert(
                        "Что-то пошло не так",
                        e.userMessage,
                        AlertAction("Закрыть", KzSbpReplenishAction.Close)
                    )
                )
            )
        }
    }
}
