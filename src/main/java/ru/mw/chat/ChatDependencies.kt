package ru.mw.chat

import app.logging2.Logger2
import chat.error.ChatErrorListener

/**
 * What the support chat client is built with (ChatClientFactory): its logger, its error
 * analytics and the addresses and ids of the chat service. The account component provides it
 * (QiwiApplication.initChat reads getAccountComponent().getChatDependencies()).
 */
class ChatDependencies(
    val logger: Logger2,
    val analytics: ChatErrorListener,
    val gatewayUrl: String,
    val socketUrl: String,
    val productUid: String,
    val channelUid: String
)
