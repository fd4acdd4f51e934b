package calnorel

import dagger.Subcomponent
import ru.mw.common.identification.megafon.gettingData.viewModel.GettingDataViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Subcomponent exposing GettingDataViewModel, bound to CalnoRelScope.
 */
@CalnoRelScope
@Subcomponent
interface GettingDataViewModelHolder : ViewModelSource<GettingDataViewModel>
