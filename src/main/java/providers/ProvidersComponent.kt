/*
 * Dagger subcomponent in ProvidersScope that injects ProvidersListFragment and exposes the scoped
 * ProvidersHolder.
 */
package providers

import dagger.Subcomponent
import ru.mw.fragments.ProvidersListFragment

@Subcomponent
@ProvidersScope
interface ProvidersComponent {
    fun injectProvidersList(providersListFragment: ProvidersListFragment)
    fun getProvidersHolder(): ProvidersHolder
}
