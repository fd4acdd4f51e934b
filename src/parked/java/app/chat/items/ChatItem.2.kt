package app.chat.items

/**
 * uid is the list identity; placeholder items return a fixed constant.
 */
sealed class ChatItem {
    abstract val uid: String
}
