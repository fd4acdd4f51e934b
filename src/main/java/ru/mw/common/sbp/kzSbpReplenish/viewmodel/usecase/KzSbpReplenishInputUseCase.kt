/*
 * Turns each raw amount text into one view state. It reads the current limits, parses the text as
 * a KZT amount and validates it against the limit range. It then passes the amount to
 * amountUpdated and emits a state whose button is enabled only when validation found no error.
 * Limits are read through limitGetter on every call, so they must be loaded before input arrives.
 * Any exception, including missing limits, is logged by catch, and the flow ends without emitting
 * a state.
 */
package ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.normalizeDecimal
import ru.mw.common.sbp.kzSbpReplenish.api.KzSbpLimit
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * Класс обработки введенной суммы
 */
internal class KzSbpReplenishInputUseCase(
    val limitGetter: () -> KzSbpLimit?,
    val amountUpdated: (Money) -> Unit,
    val logger: Logger2?
) : UseCase<KzSbpReplenishAction.Input, KzSbpReplenishViewState, KzSbpReplenishDestination>() {

    /**
     * Обрабатывает изменение суммы
     *
     * @param action [KzSbpReplenishAction.Input] действие обновления
     * @return [KzSbpReplenishViewState] Поток состояние
     */
    override fun process(
        action: KzSbpReplenishAction.Input,
        destination: (KzSbpReplenishDestination) -> Unit
    ): Flow<KzSbpReplenishViewState> {
        return flow<KzSbpReplenishViewState> {
            // Throwing here sends control to catch, so input typed before limits load produces no
            // state change.
            val limit = limitGetter.invoke() ?: throw Exception("Лимиты не загружены")
            val inputAmount =
                Money(action.text.normalizeDecimal(), Currency.KZT)
            val error = checkAmount(inputAmount, limit)
            // Runs before the state is built and whatever the error, so the owner receives every
            // parsed amount, invalid ones included.
            amountUpdated.invoke(inputAmount)
            // Placeholder is left null, and hint repeats the same range that the out-of-range
            // error shows.
            val amountField = KzSbpReplenishAmountField(
                amount = inputAmount,
                error = error,
                hint = "От ${KzSbpReplenishAmountField.Companion.formatLimitRange(limit)}"
            )
            val state = KzSbpReplenishViewState(
                isButtonEnabled = error == null,
                amountField = amountField
            )

            emit(state)
        }.catch { e ->
            logger?.logException(e)
        }
    }

    /**
     * Валидирует введенную сумму
     *
     * @param money [Money] сумма
     * @param limit [KzSbpLimit] лимит
     * @return errorText ошибка
     */
    private fun checkAmount(money: Money, limit: KzSbpLimit): String? {
        // Bounds get the same normalizeDecimal step as the input, so both sides of the comparison
        // are parsed alike.
        val start = Money(limit.min.normalizeDecimal(), Currency.KZT)
        val end = Money(limit.max.normalizeDecimal(), Currency.KZT)
        return when {
            // Empty text is checked first, so it gets its own message instead of the range error.
            money.value.isEmpty() -> "Введите сумму"
            // Both bounds are inclusive: with limits 100 and 5000, inputs 100 and 5000 return
            // null, while 99 falls to the range message.
            money >= start && money <= end -> null
            else -> "Сумма должна быть от ${KzSbpReplenishAmountField.Companion.formatLimitRange(limit)}"
        }
    }

}
