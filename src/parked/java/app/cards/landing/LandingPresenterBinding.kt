package app.cards.landing

import app.scope.ComponentScope
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.cards.landing.presenter.LandingPresenter

/**
 * Presenter component for LandingPresenter, annotated with ComponentScope.
 */
@Subcomponent
@ComponentScope
interface LandingPresenterBinding : PresenterComponent<LandingPresenter>
