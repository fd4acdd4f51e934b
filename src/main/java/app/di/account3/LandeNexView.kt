package app.di.account3

import landenex.LandeNexResultView
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.cards.rename.presenter.LandeNexPresenter

/**
 * Scoped with LandeNexScope; scoped bindings share this component's lifetime.
 */
@Component
@LandeNexScope
interface LandeNexView : PresenterComponent<LandeNexPresenter> {
    val router: LandeNexResultView
}
