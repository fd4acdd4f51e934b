package fortune

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.ValvaTroTestFlag

/**
 * disabledFactory gives the stub and enabledFactory the activity-backed provider, keyed by
 * ValvaTroTestFlag.
 */
class ValvaTroFeature : FeatureFactory<ValvaTroProvider, ValvaTroTestFlag>() {
    override fun createDefault(): ValvaTroProvider {
        return ValvaTroStubFactory()
    }

    override fun createFeature(flag: ValvaTroTestFlag): ValvaTroProvider {
        return ValvaTroActivityFactory()
    }
}
