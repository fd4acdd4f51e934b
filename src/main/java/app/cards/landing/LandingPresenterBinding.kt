package app.cards.landing

import app.scope.ComponentScope
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.cards.landing.presenter.QVCLandingPresenter

/**
 * Presenter component for QVCLandingPresenter, annotated with ComponentScope.
 */
@Subcomponent
@ComponentScope
interface LandingPresenterBinding : PresenterComponent<QVCLandingPresenter>
