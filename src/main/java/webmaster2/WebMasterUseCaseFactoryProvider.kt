/*
 * Selects the use case factory by feature flag: createFeature, given the flag, returns the order
 * factory, and createDefault returns the empty one.
 */
package webmaster2

import com.valrilix.featuretoggle.FeatureFactory

class WebMasterUseCaseFactoryProvider :
    FeatureFactory<WebMasterUseCaseFactory, WebMasterFeatureFlag>() {
    override fun createFeature(flag: WebMasterFeatureFlag): WebMasterUseCaseFactory {
        return WebMasterOrderUseCaseFactory()
    }

    override fun createDefault(): WebMasterUseCaseFactory {
        return WebMasterEmptyUseCaseFactory()
    }
}
