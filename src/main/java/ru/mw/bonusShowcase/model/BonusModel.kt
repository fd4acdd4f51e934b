package ru.mw.bonusShowcase.model

import io.reactivex.Observable
import ru.mw.bonusShowcase.api.model.BonusCategoryDto
import ru.mw.bonusShowcase.api.model.BonusShowcaseResponseDto
import ru.mw.bonusShowcase.view.BonusShowcaseView

/**
 * The bonus showcase's offers, their categories and the selected category, shared by the showcase
 * screen and the categories sheet.
 */
interface BonusModel {

    fun offers(): Observable<OffersResult<BonusShowcaseResponseDto>>

    fun categories(): Observable<OffersResult<List<BonusCategoryDto>>>

    fun selectedCategory(): Observable<SelectedCategory>

    fun selectCategory(category: BonusCategoryDto?)

    /** Loads the first page again; without force only when nothing is loaded or loading yet. */
    fun refreshOffers(force: Boolean = false)

    /** Loads the page that starts at the offset the offset item carries. */
    fun loadNext(offset: BonusShowcaseView.OffsetState)

    fun dispose()
}
