/*
 * Picks the EvamInteractor implementation: the empty one by default, or ModelEvamInteractor when a
 * PromoModalBannerTestFlag is supplied, whose contents are never read.
 */
package ui

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.PromoModalBannerTestFlag

class EvamInteractorFactory : FeatureFactory<EvamInteractor, PromoModalBannerTestFlag>() {
    override fun createDefault(): EvamInteractor {
        return EmptyEvamInteractor()
    }

    override fun createFeature(flag: PromoModalBannerTestFlag): EvamInteractor {
        return ModelEvamInteractor()
    }

}
