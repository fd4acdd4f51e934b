/*
 * A Dagger subcomponent that exposes the unbind-result view model through ViewModelSource and
 * injects BrabeNorUnbindResultFragment, and it has no builder inputs.
 */
package app.brabenor.di

import app.marker2.ViewModelScope
import dagger.Subcomponent
import ru.mw.cards.brabeNor.brabeNorUnbind.view.BrabeNorUnbindResultFragment
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Subcomponent(
    modules = [BrabeNorUnbindResultModule::class],
)
@ViewModelScope
interface BrabeNorUnbindResultComponent : ViewModelSource<BrabeNorUnbindResultViewModel> {

    fun inject(fragment: BrabeNorUnbindResultFragment)

}
