package ru.mw.featurestoggle.chat.qiwi

import featurefactory.BaseEventFactory
import ru.mw.featurestoggle.FeatureConfig

/**
 * Maps the support and chat slots of BaseEventFactory to their ChatFeature variants.
 */
class ChatFeatureFactory : BaseEventFactory<ChatFeature, FeatureConfig>() {
    override fun createSupportFeature(): ChatFeature {
        return SupportChatFeature()
    }

    override fun createChatFeature(): ChatFeature {
        return QiwiChatFeature()
    }
}
