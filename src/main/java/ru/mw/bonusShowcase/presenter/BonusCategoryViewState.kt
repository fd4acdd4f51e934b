/*
 * State of the category section: the chosen category, or null when none is set, plus a loading
 * flag.
 */
package ru.mw.bonusShowcase.presenter

import ru.mw.bonusShowcase.api.model.BonusCategoryDto

data class BonusCategoryViewState(val category : BonusCategoryDto? = null,
                                  val isLoading : Boolean = false)
