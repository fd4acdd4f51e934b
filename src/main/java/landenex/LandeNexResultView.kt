package landenex

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.cards.rename.result.presenter.LandeNexFinalScreenPresenter
import scope.PerScreen

/**
 * Marked PerScreen, the same scope as the model provided in LandeNexResultModule.
 */
@Subcomponent
@PerScreen
interface LandeNexResultView : PresenterComponent<LandeNexFinalScreenPresenter> {
    fun show(view: LandeNexResultView)
}
