/*
 * Turns the payment resolution given at construction into one result-screen state and emits it
 * through a cold Flow. process builds the state with buildScreen, which dispatches on the
 * resolution subtype to the success state or to one of four error-screen builders. The built state
 * is logged to analytics, then emitted, and polling starts only for a successful payment. The two
 * limit screens share canUpgradeIdentification and identificationUpgrade to decide whether to
 * offer an upgrade button and where it leads. Every error screen shows a return-to-store button
 * when a non-empty redirect URL exists and a Back action otherwise.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.mw.common.base.ResultType
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.formatCurrency
import ru.mw.common.sbp.c2bGetPayment.analytics.ResultScreenAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.common.TransactionInfo
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.NavigationTarget
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultAction
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase

/**
 * Загружает итоговое состояние экрана результата оплаты C2B.
 */
class SbpC2bResultLoadUseCase(
    private val c2bPaymentResolution: C2bPaymentResolution,
    private val startPolling: (TransactionInfo) -> Unit,
    private val analytics: ResultScreenAnalytics
) : UseCase<ResultAction.Close, SbpC2bResultViewState, ResultDestination>() {

    override fun process(
        action: ResultAction.Close,
        destination: (ResultDestination) -> Unit
    ): Flow<SbpC2bResultViewState> {
        // The flow is cold, so this body runs again on every collection, and each collector
        // triggers its own analytics call and its own polling start.
        return flow {

            val screen = buildScreen(c2bPaymentResolution, this)

            // Analytics receives the same state object that is emitted next, together with the raw
            // resolution, before any collector sees it.
            analytics.logResultOpened(screen, c2bPaymentResolution)

            // emit suspends until the collector has taken the state, so the polling below starts
            // only after the screen state has been delivered.
            emit(screen)

            // Если платеж уже успешно создан - начать его отслеживание
            if (c2bPaymentResolution is C2bPaymentResolution.SuccessPayment) {
                startPolling(c2bPaymentResolution.transactionInfo)
            }
        }
    }

    private fun buildScreen(
        resolution: C2bPaymentResolution,
        flow: FlowCollector<SbpC2bResultViewState>
    ): SbpC2bResultViewState {

        // This when is used as a value and has no else branch, so the compiler requires these
        // branches to cover every resolution subtype; adding a subtype forces a new branch here.
        return when (resolution) {

            is C2bPaymentResolution.SuccessPayment -> {
                createState(
                        resolution.transactionInfo, resolution.transactionInfo.status)
            }

            is C2bPaymentResolution.NoMoney -> {
                noMoneyScreen(resolution)
            }

            is C2bPaymentResolution.OneOperationLimitMet -> {
                oneOperationLimitScreen(resolution)
            }

            is C2bPaymentResolution.PersonalLimitMet -> {
                personalLimitScreen(resolution)
            }

            is C2bPaymentResolution.MonthLimitMet -> {
                monthLimitScreen(resolution)
            }
        }
    }

    private fun personalLimitScreen(resolution: C2bPaymentResolution.PersonalLimitMet): SbpC2bResultViewState {
        return SbpC2bResultViewState(
                title = teldevik("Операция отклонена"),
                subtitle = teldevik("Вы превысили лимит на платежи и переводы. Увеличьте его, чтобы выполнить операцию."),
                resultIcon = ResultType.Error,
                goToMerchantAction = if (resolution.redirectUrl.isNullOrEmpty()) {
                    // A null or empty redirectUrl both fall back to Back. This screen labels that
                    // button "Закрыть", while the other error screens label it "На главную".
                    ActionableButton("Закрыть", ResultAction.Back)
                } else {
                    ActionableButton("Вернуться в магазин", ResultAction.GotoRedirectUrlAction(resolution.redirectUrl!!))
                },
                isMerchantButtonClickable = true
        )
    }

    private fun monthLimitScreen(resolution: C2bPaymentResolution.MonthLimitMet): SbpC2bResultViewState {
        // This single flag chooses the subtitle text and also decides whether mainAction exists.
        val canUpgradeIdentification = canUpgradeIdentification(resolution.identification, resolution.passportExpired)
        return SbpC2bResultViewState(
                title = "Превышен лимит на сумму\nплатежей и переводов в месяц",
                subtitle = if (canUpgradeIdentification) {
                    "В этом месяце можно оплатить еще\nна ${formatCurrency(resolution.limit, Currency.RUB)}. Чтобы переводить больше — повысьте статус кошелька"
                } else {
                    "Укажите сумму до ${formatCurrency(resolution.limit, Currency.RUB)}"
                },
                resultIcon = ResultType.Error,
                mainAction = if (canUpgradeIdentification) {
                    // identificationUpgrade is reached only when canUpgradeIdentification returned
                    // true. That excludes the unlisted, null, and FULL-with-passportExpired-false
                    // inputs on which identificationUpgrade throws.
                    ActionableButton(
                            "Повысить статус",
                            ResultAction.ClickToUpgradeIdentificationStatus(
                                    identificationUpgrade(resolution.identification, resolution.passportExpired)))
                } else {
                    // Without an upgrade path there is no main action, and the subtitle asks for
                    // an amount within the limit instead.
                    null
                },
                goToMerchantAction = if (resolution.redirectUrl.isNullOrEmpty()) {
                    ActionableButton("На главную", ResultAction.Back)
                } else {
                    ActionableButton("Вернуться в магазин", ResultAction.GotoRedirectUrlAction(resolution.redirectUrl!!))
                },
                isMerchantButtonClickable = true
        )
    }

    private fun oneOperationLimitScreen(resolution: C2bPaymentResolution.OneOperationLimitMet): SbpC2bResultViewState {
        // Same upgrade and redirect logic as monthLimitScreen; only the title and the first
        // subtitle wording differ.
        val canUpgradeIdentification = canUpgradeIdentification(resolution.identification, resolution.passportExpired)
        return SbpC2bResultViewState(
                title = "Превышен лимит\nна сумму одной операции",
                subtitle = if (canUpgradeIdentification) {
                    "Пока вам доступен платеж на сумму\nдо ${formatCurrency(resolution.limit, Currency.RUB)}. Чтобы переводить больше — повысьте статус кошелька"
                } else {
                    "Укажите сумму до ${formatCurrency(resolution.limit, Currency.RUB)}"
                },
                resultIcon = ResultType.Error,
                mainAction = if (canUpgradeIdentification) {
                    ActionableButton(
                            "Повысить статус",
                            ResultAction.ClickToUpgradeIdentificationStatus(
                                    identificationUpgrade(resolution.identification, resolution.passportExpired)))
                } else {
                    null
                },
                goToMerchantAction = if (resolution.redirectUrl.isNullOrEmpty()) {
                    ActionableButton("На главную", ResultAction.Back)
                } else {
                    ActionableButton("Вернуться в магазин", ResultAction.GotoRedirectUrlAction(resolution.redirectUrl!!))
                },
                isMerchantButtonClickable = true
        )
    }

    /**
     * Returns false for identification "FULL" with passportExpired == false, and for a missing or
     * unlisted level (identificationUpgrade has no target for it). A null passport flag or any
     * other listed level counts as upgradable.
     */
    private fun canUpgradeIdentification(identification: String?, passportExpired: Boolean?): Boolean {
        when {
            // The membership test runs first, so an unlisted or null level returns false even when
            // passportExpired is null. The list matches the levels that identificationUpgrade
            // maps.
            identification !in listOf("ANONYMOUS", "VERIFIED", "FULL", "FULL_LIMITED", "SIMPLE", "SIMPLE_LIMITED") -> {
                return false
            }
            // This check comes before the FULL case, so FULL with a null flag counts as
            // upgradable. identificationUpgrade agrees, because it also treats null as true.
            passportExpired == null -> {
                return true
            }
            identification == "FULL" -> {
                return passportExpired
            }
            else -> {
                return true
            }
        }
    }

    /**
     * Unlike the limit screens, this screen always has a main action, Retry, and shows the missing
     * amount needMoney in rubles.
     */
    private fun noMoneyScreen(resolution: C2bPaymentResolution.NoMoney): SbpC2bResultViewState {
        return SbpC2bResultViewState(
                title = "Недостаточно денег",
                subtitle = "Пополните кошелек на ${formatCurrency(resolution.needMoney, Currency.RUB)}",
                resultIcon = ResultType.Error,
                mainAction = ActionableButton("Пополнить кошелек", ResultAction.Retry),
                goToMerchantAction = if (resolution.redirectUrl.isNullOrEmpty()) {
                    ActionableButton("На главную", ResultAction.Back)
                } else {
                    ActionableButton("Вернуться в магазин", ResultAction.GotoRedirectUrlAction(resolution.redirectUrl!!))
                },
                isMerchantButtonClickable = true
        )
    }

    private fun identificationUpgrade(identification: String?, passportExpired: Boolean?): NavigationTarget {
        // A null flag counts as true. For example, VERIFIED with null gives VERIFIED_UPDATE_DATA,
        // while VERIFIED with passportExpired = false gives TO_FULL.
        val mayUpdate = passportExpired ?: true
        return when {
            // ANONYMOUS maps to TO_VERIFIED whatever the passport flag is.
            identification == "ANONYMOUS" -> {
                NavigationTarget.TO_VERIFIED
            }
            identification == "VERIFIED" && mayUpdate -> {
                NavigationTarget.VERIFIED_UPDATE_DATA
            }
            // VERIFIED reaches this branch only when mayUpdate is false, that is, when
            // passportExpired is false.
            identification == "VERIFIED" -> {
                NavigationTarget.TO_FULL
            }
            // FULL has no fallback branch. With passportExpired = false it falls through to the
            // exception below, which is why callers gate on canUpgradeIdentification first.
            identification == "FULL" && mayUpdate -> {
                NavigationTarget.FULL_UPDATE_DATA
            }
            // FULL_LIMITED, SIMPLE and SIMPLE_LIMITED ignore the passport flag and always map to
            // an update-data target.
            identification == "FULL_LIMITED" -> {
                NavigationTarget.FULL_UPDATE_DATA
            }
            identification == "SIMPLE" -> {
                NavigationTarget.VERIFIED_UPDATE_DATA
            }
            identification == "SIMPLE_LIMITED" -> {
                NavigationTarget.VERIFIED_UPDATE_DATA
            }
            else -> {
                // Reached for a null or unlisted identification, and for FULL with passportExpired
                // = false.
                throw IllegalArgumentException("Unknown identification upgrade type")
            }
        }
    }
}
