/*
 * Gives the feature manager SupportChatFeature as the default and QiwiChatFeature for any
 * ChatQiwiTestFlag, whose contents are never read.
 */
package ru.mw.featurestoggle.chat.qiwi

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.ChatQiwiTestFlag

class ChatFeatureFactory : FeatureFactory<ChatFeature, ChatQiwiTestFlag>() {
    override fun createDefault(): ChatFeature {
        return SupportChatFeature()
    }

    override fun createFeature(flag: ChatQiwiTestFlag): ChatFeature {
        return QiwiChatFeature()
    }
}
