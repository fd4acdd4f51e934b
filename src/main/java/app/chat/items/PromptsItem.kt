package app.chat.items

/**
 * The row of quick prompts under the last message (MessageItemMapper, PromptsViewHolder); the chat
 * shows one at most, so its uid is a constant.
 */
data class PromptsItem(val items: List<String>) : ChatItem() {
    override val uid: String
        get() = "prompts"
}
