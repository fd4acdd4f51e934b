/*
 * Two ways out: close, with a success flag defaulting to false, or abort.
 */
package ru.mw.landaza.binding.viewModel

sealed class BindingExit {

    data class CloseBinding(val isCardBindSuccess: Boolean = false) : BindingExit()

    object Abort : BindingExit()
}
