package com.valrilix.qchat.client.messages.model

/**
 * A chat with no operator gets null operator UID and nickname; missing prompts become an empty
 * list.
 */
fun ChatDto.toChat(): Chat =
    Chat(
        id = id,
        operatorUid = operator?.uid,
        operatorNickname = operator?.nickname,
        prompts = prompts?.prompts ?: emptyList()
    )
