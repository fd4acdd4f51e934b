/*
 * Dagger component for the showcase screen: it supplies the presenter through PresenterComponent,
 * exposes the bonus model, and injects the categories dialog.
 */
package ru.mw.bonusShowcase.di

import ru.mw.bonusShowcase.model.BonusModel
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.bonusShowcase.presenter.BonusShowcasePresenter
import ru.mw.bonusShowcase.view.category.BonusCategoriesDialogFragment

@Component(modules = [(BonusFaqModule::class)])
@BonusShowcaseScope
interface BonusShowcaseComponent : PresenterComponent<BonusShowcasePresenter> {
    /**
     * The scope holder's cleaner reads this property to dispose the model.
     */
    val bonusModel: BonusModel
    fun inject(fragment: BonusCategoriesDialogFragment)
}
