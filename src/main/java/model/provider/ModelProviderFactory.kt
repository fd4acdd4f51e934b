/*
 * Feature-toggle factory for ModelProvider. createDefault yields DefaultModelProvider and
 * createFeature yields AlternateModelProvider.
 */
package model.provider

import com.valrilix.featuretoggle.FeatureFactory

class ModelProviderFactory : FeatureFactory<ModelProvider, ModelProviderFeatureFlag>() {

    override fun createDefault(): ModelProvider {
        return DefaultModelProvider()
    }

    override fun createFeature(flag: ModelProviderFeatureFlag): ModelProvider {
        return AlternateModelProvider()
    }

}
