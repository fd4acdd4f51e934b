package calnorel

import dagger.Subcomponent
import ru.mw.common.identification.megafon.resultScreen.viewModel.IdentResultViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Subcomponent exposing IdentResultViewModel, bound to CalnoRelScope.
 */
@Subcomponent
@CalnoRelScope
interface IdentResultViewModelHolder : ViewModelSource<IdentResultViewModel>
