package settingsfactory

import featureflag.BaseEventFactory
import ru.mw.featurestoggle.CupisAutoReplenishTestFlag

/**
 * CupisAutoReplenishTestFlag is the flag type given to BaseEventFactory with both factories.
 */
class SettingsPresenterFactoryProvider : BaseEventFactory<SettingsPresenterFactory, CupisAutoReplenishTestFlag>() {

    override fun stubFactory(): SettingsPresenterFactory {
        return StubSettingsPresenterFactory()
    }

    override fun defaultFactory(): SettingsPresenterFactory {
        return DefaultSettingsPresenterFactory()
    }
}
