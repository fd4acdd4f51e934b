/*
 * Sets the user's daily or monthly turnover limit and reports the outcome as a stream of view
 * states plus a navigation call. process maps the configured limit type to an API period and
 * normalises the entered amount. It then compares that amount with what was already spent for the
 * same type and may stop at a confirmation alert. Otherwise it emits a loading state, calls the
 * limits API and always routes to a result screen, marked Success or Error. The destination
 * callback runs inside the flow, so navigation happens only while the flow is collected.
 */
package ru.mw.common.limits.configuration.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.dto.IndividualLimit
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationAnalytics
import ru.mw.common.limits.configuration.LimitConfigurationResult
import ru.mw.common.limits.configuration.LimitConfigurationViewState
import ru.mw.common.limits.configuration.LimitScreen
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SetupLimitUseCase(
    private val limitConfigurationData: LimitConfigurationData,
    private val limitsApi: CommonLimitsApi,
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val analytics: LimitConfigurationAnalytics
) : UseCase<LimitConfigurationAction.SetLimit, LimitConfigurationViewState, LimitScreen>() {

    override fun process(
        action: LimitConfigurationAction.SetLimit,
        destination: (LimitScreen) -> Unit
    ): Flow<LimitConfigurationViewState> =
        flow {
            // Only the two turnover types can be set here; any other type throws, and the outer
            // catch turns that into an error state without calling the API.
            val limitPeriod = when (limitConfigurationData.limitType) {

                LimitType.TURNOVER_DAILY ->
                    IndividualPersonLimitPeriodType.TURNOVER_DAILY

                LimitType.TURNOVER_MONTHLY ->
                    IndividualPersonLimitPeriodType.TURNOVER_MONTHLY

                else ->
                    throw IllegalArgumentException(
                        "Unknown limit type: ${limitConfigurationData.limitType}"
                    )
            }

            // The spent amount is taken from the entry whose type matches the configured one; with
            // no match or no spent value, spentValue is null and the overspend check is skipped.
            val spentValue = limitConfigurationData.limitValues
                .find { it.type == limitConfigurationData.limitType }
                ?.spent?.formatAmount()

            val spentLimit =
                spentValue?.let { spentLimitValue ->
                    IndividualLimit(
                        Money(
                            spentLimitValue,
                            Currency.RUB
                        )
                    )
                }
            // A null entered value throws here, so it ends in the outer catch rather than in a
            // result screen.
            val limit =
                IndividualLimit(Money(action.limitValue?.formatAmount()
                    ?: throw IllegalArgumentException("Individual limit value in null"),
                    Currency.RUB))

            // The alert's second button re-sends the same value with force = true, so on that pass
            // this check is bypassed and the request is sent.
            if (isLimitExceeded(action.force, limit, spentLimit)) {
                emit(
                    LimitConfigurationViewState(
                        error = ActionableAlert(
                            "Лимит будет превышен".teldevik(),
                            ("Вы уже потратили больше ${limit.limit.stringValue()}. Если установить этот лимит, делать платежи и переводы с кошелька не получится.").teldevik(),
                            AlertAction("Закрыть", LimitConfigurationAction.Close),
                            AlertAction(
                                "Изменить",
                                LimitConfigurationAction.SetLimit(
                                    limitValue = action.limitValue,
                                    force = true
                                )
                            ),
                        )
                    )
                )
                // Ends the flow after the alert, so no loading state is shown and no request is
                // made.
                return@flow
            }
            // Both buttons stay disabled while the request runs, which blocks a second submit or
            // delete until a later state arrives.
            emit(LimitConfigurationViewState(isLoading = true, isSetLimitButtonEnable  = false, isDeleteLimitButtonEnable = false))
            try {
                limitsApi.setIndividualLimit(loginRepository.title, limitPeriod, limit)
                // The loading state is cleared before navigating, so the screen does not stay in
                // loading if it is shown again.
                emit(LimitConfigurationViewState(isLoading = false))
                destination(
                    LimitScreen.ResultScreen(
                        limitPeriod,
                        limit.limit,
                        LimitConfigurationResult.Success
                    )
                )
            } catch (ex: Throwable) {
                // API failures are handled here and still lead to a result screen with the Error
                // outcome; only failures before the request reach the outer catch.
                logger.logException(ex)
                analytics.showError(ex)
                emit(LimitConfigurationViewState(isLoading = false))
                destination(
                    LimitScreen.ResultScreen(
                        limitPeriod,
                        limit.limit,
                        LimitConfigurationResult.Error
                    )
                )
            }

        }.catch {
            // Catches exceptions thrown earlier in the flow, such as an unsupported limit type or
            // a missing value, and ends with the error state.
            logger.logException(it)
            analytics.showError(it)
            emitErrorState()
        }

    // Strips non-digits from the integer part and uses a dot as the decimal separator.
    private fun String.formatAmount(): String {
        // Example: "1 000,50" splits into ["1 000", "50"], the space is removed from the integer
        // part, and the result is "1000.50"; "500" stays "500" with no dot.
        val parts = split(".", ",")
        return parts[0]
            .replace("\\D".toRegex(), "")
            .plus(".".takeIf { parts.size > 1 }.orEmpty())
            .plus(parts.getOrNull(1).orEmpty())
    }

    private fun isLimitExceeded(
        forceAction: Boolean,
        individualLimit: IndividualLimit,
        spentIndividualLimit: IndividualLimit?
    ): Boolean {
        // Example: with 5000 spent and a new limit of 3000, this returns true and the alert is
        // shown; with force set, or with nothing spent, it returns false.
        return if (!forceAction && spentIndividualLimit != null) {
            spentIndividualLimit.limit.value >= individualLimit.limit.value
        } else {
            false
        }
    }
}
