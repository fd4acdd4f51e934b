package app.cards.landing

import app.scope.ComponentScope
import f7.k_2
import jalremex.PresenterComponent
import ru.mw.cards.landing.presenter.LandingPresenter

/**
 * Presenter component for LandingPresenter, annotated with ComponentScope.
 */
@k_2
@ComponentScope
interface LandingPresenterBinding : PresenterComponent<LandingPresenter>
