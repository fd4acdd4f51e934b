/*
 * Every field defaults to null, so isLoading has three values: unset, true and false.
 */
package ru.mw.landaza.binding.viewModel

data class LandaZaBindingViewState(
    val isLoading: Boolean? = null,
    val bindingTitle: String? = null,
    val bindingSubtitle: String? = null,
    val bindButtonTitle: String? = null,
    val moreAboutButtonTitle: String? = null
)
