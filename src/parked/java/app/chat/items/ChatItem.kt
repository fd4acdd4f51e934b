package app.chat.items

/**
 * Every item must supply a uid string.
 */
sealed class ChatItem() {

    abstract val uid: String
}
