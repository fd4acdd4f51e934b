/*
 * Loads the replenishment limit for the account given by loginRepository.title and turns the
 * result into states for the replenish screen. process first emits a loading state. It then
 * fetches the limit, passes it to onLimitLoaded and emits the ready form, whose amount hint is
 * built from that limit. Any failure is logged and becomes an alert: a dedicated one for the
 * no-tenge-account edge error code, and a generic one whose refresh action sends Cancel, the same
 * action type this use case takes, so the load can start again.
 */
package ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepository
import ru.mw.common.sbp.kzSbpReplenish.api.KzSbpLimit
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * onLimitLoaded runs before the ready state is emitted, so the owner already holds the limit when
 * the form appears.
 */
class KzSbpReplenishLoadUseCase(
    val loginRepository: ClaimTitled,
    val kzLimitRepository: KzLimitRepository,
    val analytics: KNWalletAnalytics?,
    val logger: Logger2?,
    private val onLimitLoaded: (KzSbpLimit) -> Unit
) :
    UseCase<KzSbpReplenishAction.Cancel, KzSbpReplenishViewState, KzSbpReplenishDestination>() {

    override fun process(
        action: KzSbpReplenishAction.Cancel,
        destination: (KzSbpReplenishDestination) -> Unit
    ): Flow<KzSbpReplenishViewState> = flow {
        // Passing a default ActionableAlert replaces any alert left from an earlier run while the
        // limit is requested.
        emit(
            KzSbpReplenishViewState(
                isLoading = true,
                alert = ActionableAlert()
            )
        )
        try {
            // An exception from this call or from onLimitLoaded goes to the catch below and is
            // shown as an alert instead of the form.
            val limit = kzLimitRepository.getKzLimit(loginRepository.title)
            onLimitLoaded(limit)
            // The form starts with the replenish button disabled. The untitled close button sends
            // Opened, the same action both alerts use for closing.
            emit(
                KzSbpReplenishViewState(
                    isLoading = false,
                    isButtonEnabled = false,
                    title = title,
                    subtitle = amountHint,
                    amountField = KzSbpReplenishAmountField(
                        placeholder = "Сумма, ₸",
                        hint = "От " + KzSbpReplenishAmountField.formatLimitRange(limit)
                    ),
                    textInfo = conversionNote,
                    closeButton = ActionableButton(
                        action = KzSbpReplenishAction.Opened,
                        title = ""
                    ),
                    replenishButton = ActionableButton(
                        action = KzSbpReplenishAction.Submit,
                        title = replenishButton
                    ),
                    alert = ActionableAlert()
                )
            )
        } catch (e: Throwable) {
            // Logging happens before the branch, so both alert kinds are recorded. It is skipped
            // when logger is null.
            logger?.logException(e)
            // The wallet has no tenge account to replenish
            if (e.edgeErrorCode == "kz-limit-repository-no-kzt-error") {
                // The primary button is labelled openAccountLabel and sends Retry rather than
                // reloading with Cancel.
                emit(
                    KzSbpReplenishViewState(
                        isLoading = false,
                        alert = ActionableAlert(
                            noKztMessage,
                            onlyKztHint,
                            AlertAction(openAccountLabel, KzSbpReplenishAction.Retry),
                            AlertAction("Закрыть", KzSbpReplenishAction.Opened)
                        )
                    )
                )
            } else {
                // Every other failure shows the error's userMessage and offers a reload through
                // Cancel.
                emit(
                    KzSbpReplenishViewState(
                        isLoading = false,
                        alert = ActionableAlert(
                            "Что-то пошло не так",
                            e.userMessage,
                            AlertAction("Обновить", KzSbpReplenishAction.Cancel),
                            AlertAction("Закрыть", KzSbpReplenishAction.Opened)
                        )
                    )
                )
            }
        }
    }

    companion object {
        val title = teldevik("Пополнение QIWI Кошелька через СБП")
        val amountHint =
            teldevik("Введите сумму в ₸, на\u00A0которую хотите пополнить кошелек")
        val conversionNote =
            teldevik("Сумма будет конвертирована в рубли в\u00A0вашем банке по\u00A0курсу, действующему на\u00A0момент оплаты")
        val replenishButton = "Пополнить"
        val noKztMessage =
            teldevik("Упс, у вас нет счёта в тенге")
        val onlyKztHint =
            teldevik("Сейчас можно пополнить только счёт в тенге. Откройте его бесплатно в\u00A0настройках кошелька")
        val openAccountLabel = "Открыть счёт"
    }
}
