/*
 * Feature factory that chooses the settings source: PrimarySettingsSource by default,
 * SecondarySettingsSource from createFeature.
 */
package settingspresenter

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.DeleteWalletTestFlag

class SettingsSourceModule : FeatureFactory<SettingsPresenterSource, DeleteWalletTestFlag>() {

    override fun createDefault(): SettingsPresenterSource {
        return PrimarySettingsSource()
    }

    /**
     * The flag's contents are never read; any flag passed here selects the secondary source.
     */
    override fun createFeature(flag: DeleteWalletTestFlag): SettingsPresenterSource {
        return SecondarySettingsSource()
    }
}
