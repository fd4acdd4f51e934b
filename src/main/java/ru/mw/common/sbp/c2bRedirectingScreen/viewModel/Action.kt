/*
 * Intents the redirecting screen's view model routes to its use cases.
 */
package ru.mw.common.sbp.c2bRedirectingScreen.viewModel

sealed class Action {
    object Start : Action()
    object Cancel : Action()
    object Retry : Action()
    object Close : Action()
    object Pay : Action()
}
