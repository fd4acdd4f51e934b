/*
 * Dagger subcomponent in ComponentScope that fulfils the PresenterComponent contract for
 * InAppUpdatePresenter.
 */
package update

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.update.presenter.InAppUpdatePresenter
import scopes.ComponentScope

@Subcomponent
@ComponentScope
internal interface UpdateScreen : PresenterComponent<InAppUpdatePresenter>
