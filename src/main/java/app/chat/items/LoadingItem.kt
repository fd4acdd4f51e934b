/*
 * A placeholder loading row whose uid is always "loading".
 */
package app.chat.items

class LoadingItem : ChatItem() {
    private val status = "loading"
    override val uid: String
        get() = status

    /**
     * Any two LoadingItem instances are equal and share a hash.
     */
    override fun equals(other: Any?): Boolean = other is LoadingItem

    override fun hashCode(): Int = uid.hashCode()
}
