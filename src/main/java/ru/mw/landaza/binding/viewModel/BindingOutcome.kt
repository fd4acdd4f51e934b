/*
 * Two-way result, succeeded or failed, as field-less singletons compared by identity.
 */
package ru.mw.landaza.binding.viewModel

sealed class BindingOutcome {

    object Succeeded : BindingOutcome()

    object Failed : BindingOutcome()
}
