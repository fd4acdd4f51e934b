/*
 * Inputs to the final card screen, each mapped to its own use case.
 */
package ru.mw.cards.activation.finalScreens.viewModel

sealed class FinalCardAction {

    object Open : FinalCardAction()

    object Close : FinalCardAction()

    data class ShowBanner(val cardId: Long) : FinalCardAction()

    data class CardType(val cardType: String) : FinalCardAction()
}
