/*
 * A component-scoped Dagger graph built from ProvidersListModule. It supplies the providers list
 * presenter through PresenterComponent and injects members into a details delegate and a remote
 * provider.
 */
package app.provider.factory

import app.scope.ComponentScope
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.contentproviders.ProvidersRemoteProvider
import ru.mw.providerslist.ProvidersListPresenter
import ru.mw.sinaprender.hack.bydefault.ProvidersDetailsDelegate

@ComponentScope
@Component(
        modules = [ProvidersListModule::class]
)
interface ProvidersListComponent : PresenterComponent<ProvidersListPresenter> {

    fun injectByDefault(defaultDelegate: ProvidersDetailsDelegate)

    fun injectProvider(provider: ProvidersRemoteProvider?)
}
