package softposdi

import app.marker2.PresenterScope
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.pelnelin.status.presenter.StatusPresenter

/**
 * The PelneLin terminal status flow (app.pelnelin.di.PelneLinComponent.statusComponent()): gives
 * PelneLinStatusFragment its StatusPresenter (the tree's StatusPresenterFactory and
 * StatusPresenterMembersInjector).
 */
@PresenterScope
@Subcomponent
interface PelneLinComponent : PresenterComponent<StatusPresenter>
