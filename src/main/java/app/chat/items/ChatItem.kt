package app.chat.items

/**
 * Every item must supply a uid string. uid is the list identity; placeholder items return a fixed
 * constant.
 */
sealed class ChatItem() {

    abstract val uid: String
}
