/*
 * Dagger subcomponent in FinalCardScreenScope that exposes FinalCardScreenViewModel through
 * ViewModelSource, using bindings from FinalCardScreenModule.
 */
package obbetia

import app.marker2.FinalCardScreenScope
import dagger.Subcomponent
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardScreenViewModel
import ru.mw.common.viewmodel.ViewModelSource

@FinalCardScreenScope
@Subcomponent(modules = [FinalCardScreenModule::class])
interface FinalCardScreenComponent : ViewModelSource<FinalCardScreenViewModel>
