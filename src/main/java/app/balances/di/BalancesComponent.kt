/*
 * Dagger component, scoped by ComponentScope and built from BalancesModule, that supplies a
 * BalancesPresenter and exposes a child BalanceFaqComponent.
 */
package app.balances.di

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.balances.faq.di.BalanceFaqComponent
import ru.mw.balances.presenter.BalancesPresenter
import scopes.ComponentScope

@ComponentScope
@Component(
    modules = [
        BalancesModule::class
    ]
)
interface BalancesComponent : PresenterComponent<BalancesPresenter> {
    fun faqComponent(): BalanceFaqComponent
}
