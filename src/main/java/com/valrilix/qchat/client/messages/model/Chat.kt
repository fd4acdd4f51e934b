package com.valrilix.qchat.client.messages.model

/**
 * Local representation of Chat (or Dialog).
 *
 * @property id identifier of this chat session.
 * @property operatorUid unique identifier of the operator assigned to this chat.
 * @property operatorNickname nickname of the operator assigned to this chat.
 */
data class Chat(
    val id: Long,
    val operatorUid: String?,
    val operatorNickname: String?,
    val prompts: List<String> = emptyList()
)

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
