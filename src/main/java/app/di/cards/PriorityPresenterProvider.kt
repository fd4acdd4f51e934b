package app.di.cards

import app.marker2.RuntimeMarkerB
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.priority.PriorityPresenter

/**
 * Presenter component for [PriorityPresenter].
 */
@Component
@RuntimeMarkerB
interface PriorityPresenterProvider : PresenterComponent<PriorityPresenter>
