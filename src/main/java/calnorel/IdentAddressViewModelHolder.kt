package calnorel

import dagger.Subcomponent
import ru.mw.common.identification.megafon.updateAddress.viewModel.IdentAddressViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Subcomponent exposing IdentAddressViewModel, bound to CalnoRelScope.
 */
@Subcomponent
@CalnoRelScope
interface IdentAddressViewModelHolder : ViewModelSource<IdentAddressViewModel>
