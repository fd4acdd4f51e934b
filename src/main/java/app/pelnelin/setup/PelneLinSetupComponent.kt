package app.pelnelin.setup

import app.marker2.PresenterScope
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.pelnelin.auth.presenter.AlsaNorPresenter

/**
 * The PelneLin "your data" flow (PelneLinComponent.setupFlow): gives AlsaNorFragment its
 * AlsaNorPresenter (the tree's AuthPresenterFactory and AuthPresenterMembersInjector).
 */
@PresenterScope
@Subcomponent
interface PelneLinSetupComponent : PresenterComponent<AlsaNorPresenter>
