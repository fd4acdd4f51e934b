package ru.mw.bonusShowcase.model

import ru.mw.bonusShowcase.api.model.BonusCategoryDto

/**
 * The category the showcase is filtered by; null category means all offers.
 */
data class SelectedCategory(val category: BonusCategoryDto? = null)
