/*
 * Dagger component scoped to ReplenishScope and built only from SbpNetworkModule; its Builder has
 * only build(), so it binds no instances of its own. Because the flow bindings are scoped, every
 * get() on one of these Providers returns the same instance within one component.
 */
package app.sbp.di

import ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies
import javax.inject.Provider
import component.DefaultBankComponent
import dagger.Component
import ru.mw.sbp.c2b.di.SbpC2bDependencies
import ru.mw.sbp.confirmationOutgoingSbp.di.OutgoingSbpConfirmationComponent
import ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingDependencies
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishDependencies
import ru.mw.sinaprender.hack.sbp.SbpFormFragment

@ReplenishScope
@Component(modules = [SbpNetworkModule::class])
interface SbpComponent {

    fun replenishProvider(): Provider<SbpReplenishDependencies>
    fun c2bProvider(): Provider<SbpC2bDependencies>
    fun sbpPullDependencies(): SbpMe2MePullBanksDependencies
    fun outgoingProvider(): Provider<SbpOutgoingDependencies>
    fun outgoingConfirmation(): OutgoingSbpConfirmationComponent
    fun defaultBankComponent(): DefaultBankComponent


    /**
     * Returns a builder for the ReplenishComponent subcomponent, which can also use this
     * component's bindings.
     */
    fun limitsSubcomponent(): ReplenishComponent.Builder
    fun inject(fragment: SbpFormFragment)

    @Component.Builder
    interface Builder {
        fun build(): SbpComponent
    }
}
