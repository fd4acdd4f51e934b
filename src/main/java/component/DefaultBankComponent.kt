package component

import scope.PresenterScope
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter

/**
 * The default-bank screen's graph, taken from the SBP graph (SbpScopeHolder, defaultBankComponent())
 * by SbpDefaultBankFragment; it supplies DefaultBankPresenter for the presenter's lifetime.
 */
@Subcomponent
@PresenterScope
interface DefaultBankComponent : PresenterComponent<DefaultBankPresenter>
