/*
 * The feature toggle selects the settings factory: StubSettingsPresenterFactory by default, and
 * DefaultSettingsPresenterFactory when CupisAutoReplenishTestFlag applies; the flag object is
 * never inspected.
 */
package settingsfactory

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.CupisAutoReplenishTestFlag

class SettingsPresenterFactoryProvider : FeatureFactory<SettingsPresenterFactory, CupisAutoReplenishTestFlag>() {

    override fun createDefault(): SettingsPresenterFactory {
        return StubSettingsPresenterFactory()
    }

    override fun createFeature(flag: CupisAutoReplenishTestFlag): SettingsPresenterFactory {
        return DefaultSettingsPresenterFactory()
    }
}
