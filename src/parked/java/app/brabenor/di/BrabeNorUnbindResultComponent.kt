package app.brabenor.di

import app.marker2.ViewModelScope
import f7.k_2
import ru.mw.cards.brabeNor.brabeNorUnbind.view.BrabeNorUnbindResultFragment
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel
import ru.mw.common.viewmodel.ViewModelSource

@k_2(
    modules = [BrabeNorUnbindResultModule::class],
)
/**
 * Has no builder and no cardId binding, unlike the unbind component.
 */
@ViewModelScope
interface BrabeNorUnbindResultComponent : ViewModelSource<BrabeNorUnbindResultViewModel> {

    fun inject(fragment: BrabeNorUnbindResultFragment)

}
