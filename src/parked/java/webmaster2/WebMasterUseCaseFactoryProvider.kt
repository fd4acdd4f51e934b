package webmaster2

import factory.BaseEventFactory

/**
 * Each call returns a new factory instance; neither factory holds state.
 */
class WebMasterUseCaseFactoryProvider :
    BaseEventFactory<WebMasterUseCaseFactory, WebMasterFeatureFlag>() {
    override fun getOrderFactory(): WebMasterUseCaseFactory {
        return WebMasterOrderUseCaseFactory()
    }

    override fun getEmptyFactory(): WebMasterUseCaseFactory {
        return WebMasterEmptyUseCaseFactory()
    }
}
