package app.identification5

import featuretoggle.BaseEventFactory

/**
 * KzSimpleFeatureFlag selects the KZT balance strategy or the default one.
 */
class IdentificationStrategyFactory : BaseEventFactory<IdentificationStrategy, KzSimpleFeatureFlag>() {

    override fun createFeature(): IdentificationStrategy {
        return KztBalanceStrategy()
    }

    override fun createDefault(): IdentificationStrategy {
        return DefaultIdentificationStrategy()
    }
}
