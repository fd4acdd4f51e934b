/*
 * Exposes the selected category as showcase view states. It emits a loading category state first,
 * so the view has a state before the model emits. After that it emits one state for each selected
 * category.
 */
package ru.mw.bonusShowcase.presenter

import io.reactivex.Observable
import ru.mw.bonusShowcase.model.BonusModel
import ru.mw.bonusShowcase.model.SelectedCategory

class SelectedCategoryPresenter(private val bonusModel: BonusModel) {
    fun observeSelectedCategory(): Observable<BonusShowcaseViewState> {
        return bonusModel.selectedCategory()
                .map { mapToState(it) }
                .startWith(BonusShowcaseViewState(BonusCategoryViewState(isLoading = true)))
    }

    private fun mapToState(selectedCategory: SelectedCategory): BonusShowcaseViewState {
        return BonusShowcaseViewState(
                categoryViewState = BonusCategoryViewState(
                        selectedCategory.category))
    }
}
