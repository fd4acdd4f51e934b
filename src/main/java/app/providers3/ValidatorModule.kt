package app.providers3

import dagger.Module
import dagger.Provides
import di2.ComponentScope
import evvivan.ClaimFormStore

/**
 * The KZ graph's (di2.AppComponent) claim form store, with its field validators: one per graph.
 */
@Module
class ValidatorModule {

    @Provides
    @ComponentScope
    fun provideClaimFormStore() = ClaimFormStore()
}
