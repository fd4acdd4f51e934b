package model.provider

import toggle.BaseEventFactory

/**
 * Primary is the default provider and secondary the alternate one, keyed by
 * ModelProviderFeatureFlag.
 */
class ModelProviderFactory : BaseEventFactory<ModelProvider, ModelProviderFeatureFlag>() {

    override fun createPrimary(): ModelProvider {
        return DefaultModelProvider()
    }

    override fun createSecondary(): ModelProvider {
        return AlternateModelProvider()
    }

}
