package landenex

import dagger.Subcomponent
import jalremex.j_2
import ru.mw.cards.rename.result.presenter.LandeNexFinalScreenPresenter
import scope.PerScreen

/**
 * Marked PerScreen, the same scope as the model provided in LandeNexResultModule.
 */
@Subcomponent
@PerScreen
interface LandeNexResultView : j_2<LandeNexFinalScreenPresenter> {
    fun show(view: LandeNexResultView)
}
