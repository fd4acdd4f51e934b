/*
 * Feature-toggle factory picking the post-payment activity provider, standard by default.
 */
package postpay

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.FeatureToggleKey

class ScreenFactory : FeatureFactory<ActivityClassProvider, FeatureToggleKey>() {

    override fun createDefault(): ActivityClassProvider {
        return PostPayActivityProvider()
    }

    /**
     * Any flag value yields the MVI provider, because the flag is not inspected.
     */
    override fun createFeature(flag: FeatureToggleKey): ActivityClassProvider {
        return PostPayActivityMviProvider()
    }
}
