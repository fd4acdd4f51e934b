package fortune

import featuretoggle.BaseEventFactory
import ru.mw.featurestoggle.ValvaTroTestFlag

/**
 * disabledFactory gives the stub and enabledFactory the activity-backed provider, keyed by
 * ValvaTroTestFlag.
 */
class ValvaTroFeature : BaseEventFactory<ValvaTroProvider, ValvaTroTestFlag>() {
    override fun disabledFactory(): ValvaTroProvider {
        return ValvaTroStubFactory()
    }

    override fun enabledFactory(): ValvaTroProvider {
        return ValvaTroActivityFactory()
    }
}
