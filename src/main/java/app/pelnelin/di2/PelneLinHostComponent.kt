package app.pelnelin.di2

import app.marker2.PresenterScope
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.pelnelin.host.presenter.PelneLinHostPresenter
import ru.mw.pelnelin.host.view.PelneLinHostActivity

/**
 * It declares no modules, so whatever it injects into PelneLinHostActivity must be
 * constructor-injectable.
 */
@Component
@PresenterScope
interface PelneLinHostComponent : PresenterComponent<PelneLinHostPresenter> {
    fun inject(activity: PelneLinHostActivity)
}
