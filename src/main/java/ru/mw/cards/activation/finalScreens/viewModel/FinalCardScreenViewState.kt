/*
 * Partial screen state: a null field means no change when the view model's reducer merges it.
 */
package ru.mw.cards.activation.finalScreens.viewModel

data class FinalCardScreenViewState(
    val isBannerAvailable: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val titleBanner: String? = null,
    val subtitleBanner: String? = null,
    val buttonClose: String? = null
)
