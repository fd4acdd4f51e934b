/*
 * Single-method contract through which either settings source supplies its ViewStateUseCase.
 */
package settingspresenter

import ru.mw.settings.presenter.ViewStateUseCase

interface SettingsPresenterSource {
    fun getPresenter(): ViewStateUseCase
}
