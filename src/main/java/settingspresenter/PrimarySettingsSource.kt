/*
 * Default settings source. It hands out the EmptyPresenter2 instance as its presenter.
 */
package settingspresenter

import ru.mw.settings.presenter.EmptyPresenter2
import ru.mw.settings.presenter.ViewStateUseCase

class PrimarySettingsSource : SettingsPresenterSource {
    override fun getPresenter(): ViewStateUseCase = EmptyPresenter2
}
