/*
 * Settings source returned by SettingsSourceModule.createFeature. It supplies the
 * DeleteWalletPresenter instance.
 */
package settingspresenter

import ru.mw.settings.presenter.DeleteWalletPresenter
import ru.mw.settings.presenter.ViewStateUseCase

class SecondarySettingsSource : SettingsPresenterSource {
    override fun getPresenter(): ViewStateUseCase = DeleteWalletPresenter
}
