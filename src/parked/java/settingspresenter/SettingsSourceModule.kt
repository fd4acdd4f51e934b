package settingspresenter

import featuretoggle.BaseEventFactory
import ru.mw.featurestoggle.DeleteWalletTestFlag

/**
 * The primary source yields EmptyPresenter2, and the secondary yields DeleteWalletPresenter; each
 * call creates a new source.
 */
class SettingsSourceModule : BaseEventFactory<SettingsPresenterSource, DeleteWalletTestFlag>() {

    override fun createPrimarySource(): SettingsPresenterSource {
        return PrimarySettingsSource()
    }

    override fun createSecondarySource(): SettingsPresenterSource {
        return SecondarySettingsSource()
    }
}
