/*
 * Dagger component for the outgoing transfer flow. It is built from SbpOutgoingDependencies plus a
 * Me2meOutgoingSetting bound as an instance, and it exposes providers for the confirmation and
 * result view models.
 */
package ru.mw.sbp.metomepull.outgoing.di

import dagger.BindsInstance
import dagger.Component
import ru.mw.common.sbp.me2meOutgoing.Me2meOutgoingSetting

@Component(
        dependencies = [SbpOutgoingDependencies::class],
        modules = [SbpOutgoingModule::class],
)

@SbpOutgoingScope
interface SbpOutgoingComponent {

    fun getOutgoingProvider(): SbpOutgoingViewModelProvider
    fun getResultProvider(): SbpOutgoingResultViewModelProvider

    @Component.Builder
    interface Builder {
        fun setDependencies(deps: SbpOutgoingDependencies): Builder

        @BindsInstance
        fun setSetting(setting: Me2meOutgoingSetting): Builder

        fun build(): SbpOutgoingComponent
    }
}
