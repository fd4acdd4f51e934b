package providers

import f7.k_2
import ru.mw.fragments.ProvidersListFragment

/**
 * Annotated with ProvidersScope, the scope annotation declared in this package.
 */
@k_2
@ProvidersScope
interface ProvidersComponent {
    fun injectProvidersList(providersListFragment: ProvidersListFragment)
    fun getProvidersHolder(): ProvidersHolder
}
