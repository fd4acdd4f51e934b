package obbetia

import app.marker2.FinalCardScreenScope
import f7.k_2
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardScreenViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * The view model is supplied by FinalCardScreenModule.
 */
@FinalCardScreenScope
@k_2(modules = [FinalCardScreenModule::class])
interface FinalCardScreenComponent : ViewModelSource<FinalCardScreenViewModel>
