/*
 * Turns a card-type action into screen texts: "PLASTIC" and "VIRTUAL" each yield one state to
 * emit, and it sends no effect.
 */
package ru.mw.cards.activation.finalScreens.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase

class CardTypeUseCase : UseCase<FinalCardAction.CardType, FinalCardScreenViewState, FinalCardEffect>() {
    override fun process(
        action: FinalCardAction.CardType,
        destination: (FinalCardEffect) -> Unit
    ): Flow<FinalCardScreenViewState> = flow {
        // Any other type, including a different letter case, maps to null, so the flow completes
        // without emitting and the screen keeps its texts.
        when (action.cardType) {
            "PLASTIC" -> FinalCardScreenViewState(
                title = "Карта активирована",
                subtitle = "Отправили вам СМС\nс\u00a0ПИН-кодом\u00a0карты",
                buttonClose = "Вернуться к картам"
            )

            "VIRTUAL" -> FinalCardScreenViewState(
                title = "Виртуальная карта\nвыпущена",
                buttonClose = "Закрыть"
            )

            else -> null
        }?.let { emit(it) }
    }
}
