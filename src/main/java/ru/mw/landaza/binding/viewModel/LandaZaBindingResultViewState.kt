package ru.mw.landaza.binding.viewModel

import androidx.annotation.DrawableRes

/**
 * Every field defaults to null, so LandaZaBindingResultViewState() builds an empty state.
 */
data class LandaZaBindingResultViewState(
    @DrawableRes val imageRes: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val closeButtonTitle: String? = null,
    val goToCardTitle: String? = null
)
