/*
 * Dagger component that is built from a caller-supplied ReplenishModule, injects an
 * SbpSettingsPresenter through PresenterComponent, and hands out Provider wrappers for the Me2Me
 * pull banks and C2B subscriptions list dependencies, which the module's @Provides methods
 * assemble.
 */
package app.sbp.di

import app.marker2.RuntimeMarkerB
import dagger.Component
import javax.inject.Provider
import jalremex.PresenterComponent
import ru.mw.sbp.c2b.subscriptionsList.di.SbpC2BSubscriptionsListDependencies
import ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies
import ru.mw.sbp.presenter.SbpSettingsPresenter

@RuntimeMarkerB
@Component(modules = [ReplenishModule::class])
interface ReplenishComponent : PresenterComponent<SbpSettingsPresenter> {

    val me2MePullProvider: Provider<SbpMe2MePullBanksDependencies>

    val subscriptionsListProvider: Provider<SbpC2BSubscriptionsListDependencies>

    @Component.Builder
    interface Builder {
        fun setModule(module: ReplenishModule): Builder
        fun build(): ReplenishComponent
    }
}
