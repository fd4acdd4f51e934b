/*
 * Picks the decorator from the flag: FlaggedPromoDecorator only when isEnabled is true, and
 * StatusPromoDecorator otherwise and as the default.
 */
package master.promo

import com.valrilix.featuretoggle.FeatureFactory

class PromoDecoratorFactory : FeatureFactory<PromoDecorator, MasterApiPromoFeatureFlag>() {
    override fun createFeature(flag: MasterApiPromoFeatureFlag): PromoDecorator {
        return if (flag.isEnabled) FlaggedPromoDecorator(flag) else StatusPromoDecorator()
    }

    override fun createDefault(): PromoDecorator {
        return StatusPromoDecorator()
    }
}
