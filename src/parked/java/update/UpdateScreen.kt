package update

import f7.k_2
import jalremex.PresenterComponent
import ru.mw.update.presenter.InAppUpdatePresenter
import scopes.ComponentScope

/**
 * Presenter component for InAppUpdatePresenter, bound to ComponentScope.
 */
@k_2
@ComponentScope
internal interface UpdateScreen : PresenterComponent<InAppUpdatePresenter>
