/*
 * Navigation results sent for the Open and Close actions.
 */
package ru.mw.cards.activation.finalScreens.viewModel

sealed class FinalCardEffect {

    object Dismissed : FinalCardEffect()

    object Closed : FinalCardEffect()
}
