package landenex

import f7.k_2
import jalremex.j_2
import ru.mw.cards.rename.result.presenter.LandeNexFinalScreenPresenter
import scope.PerScreen

/**
 * Marked PerScreen, the same scope as the model provided in LandeNexResultModule.
 */
@k_2
@PerScreen
interface LandeNexResultView : j_2<LandeNexFinalScreenPresenter> {
    fun show(view: LandeNexResultView)
}
