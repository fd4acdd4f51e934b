package app.identification.factory

import dagger.Subcomponent
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * The KZ final screen's graph (di2.AppComponent): its view model reads the identification graph's
 * final-screen data holder.
 */
@Subcomponent
interface EvviVanFinalComponent : ViewModelSource<EvviVanFinalReplicatedViewModel>
