/*
 * Turns each typed limit amount into one view state that sets whether the amount field shows an
 * error and whether the set-limit button is enabled. The input and the stored maximum for the
 * selected limit type are normalized and wrapped as rubles, then checked in order: empty or
 * unchanged input disables the button, an amount above the turnover ceiling flags the field, and
 * anything else enables the button. Any exception from these steps is reported to analytics and
 * replaced with the error state.
 */
package ru.mw.common.limits.configuration.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.normalizeDecimal
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationAnalytics
import ru.mw.common.limits.configuration.LimitConfigurationViewState
import ru.mw.common.limits.configuration.LimitScreen
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.common.viewmodel.UseCase

/**
 * Валидация вводимой суммы лимита
 */
internal class InputAmountUseCase(
    private val limitConfigurationData: LimitConfigurationData,
    private val analytics: LimitConfigurationAnalytics,
) : UseCase<LimitConfigurationAction.InputAmount, LimitConfigurationViewState, LimitScreen>() {

    override fun process(
        action: LimitConfigurationAction.InputAmount,
        destination: (LimitScreen) -> Unit,
    ): Flow<LimitConfigurationViewState> = flow {
        // A null amount, or one that normalizes to null, yields null here and takes the
        // default-state branch.
        val text: Money? = action.amount?.normalizeDecimal()?.let { Money(it, Currency.RUB) }
        val currentTurnover = Money(limitConfigurationData.findTurnoverLimitMax(), Currency.RUB)
        // The existing limit is the max of the first entry whose type matches the configured limit
        // type, or null when no entry matches.
        val limitValue = limitConfigurationData.limitValues.find { it.type == limitConfigurationData.limitType }?.max
        val oldValue: Money? = limitValue?.normalizeDecimal()?.let { Money(it, Currency.RUB) }
        when {
            text == null -> {
                emitDefaultState()
            }

            text.value == "" -> {
                emitDefaultState()
            }

            // Re-entering the current limit keeps the button disabled, since nothing would change;
            // both sides are normalized again so that formatting differences do not count as a
            // change.
            text.value.normalizeDecimal() == oldValue?.value?.normalizeDecimal() -> {
                emitDefaultState()
            }

            else -> when {
                // Uses the ordering defined on Money and is strict: with a ceiling of 100000, an
                // input of 150000 takes this branch, while 100000 itself enables the button.
                text > currentTurnover -> {
                    analytics.showValidationError(text.value)
                    emitIdleState()
                }

                else -> {
                    emitBlockedState()
                }
            }
        }
    }.catch {
        analytics.showError(it)
        emitErrorState()
    }

    /**
     * Despite its name, this marks the amount field as in error and disables the button.
     */
    private suspend fun FlowCollector<LimitConfigurationViewState>.emitIdleState() {
        emit(
            LimitConfigurationViewState(
                isAmountFieldInError = true,
                isSetLimitButtonEnable = false,
            )
        )
    }

    private suspend fun FlowCollector<LimitConfigurationViewState>.emitDefaultState() {
        emit(
            LimitConfigurationViewState(
                isSetLimitButtonEnable = false,
            )
        )
    }

    private suspend fun FlowCollector<LimitConfigurationViewState>.emitBlockedState() {
        emit(
            LimitConfigurationViewState(
                isSetLimitButtonEnable = true,
                isAmountFieldInError = false,
            )
        )
    }
}
