package app.identification.factory

import dagger.Module
import dagger.Provides
import evvivan.ClaimFormStore
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewModel

@Module
class EvviVanFullModule {

    /** The form edits the graph's claim form store, which the passport-photo screen reads too. */
    @Provides
    fun provideEvviVanFullViewModel(interactor: ClaimFormStore, analytics: AutomaticAnalytics) =
        EvviVanFullReplicatedViewModel(interactor, analytics)
}
