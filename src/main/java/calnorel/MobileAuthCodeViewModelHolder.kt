package calnorel

import dagger.Subcomponent
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Subcomponent exposing MobileAuthCodeViewModelBase, bound to CalnoRelScope.
 */
@Subcomponent
@CalnoRelScope
interface MobileAuthCodeViewModelHolder : ViewModelSource<MobileAuthCodeViewModelBase>
