package postpay

import featurefactory.BaseEventFactory
import ru.mw.featurestoggle.FeatureToggleKey

class ScreenFactory : BaseEventFactory<ActivityClassProvider, FeatureToggleKey>() {

    /**
     * Each call returns a new provider for the legacy screen.
     */
    override fun createLegacyTarget(): ActivityClassProvider {
        return PostPayActivityProvider()
    }

    override fun createMviTarget(): ActivityClassProvider {
        return PostPayActivityMviProvider()
    }
}
