/*
 * A status row whose uid is always "operatorBusy".
 */
package app.chat.items

class OperatorBusyItem : ChatItem() {
    private val status = "operatorBusy"
    override val uid: String
        get() = status

    /**
     * Every OperatorBusyItem equals every other, and all of them share one hash code.
     */
    override fun equals(other: Any?): Boolean = other is OperatorBusyItem

    override fun hashCode(): Int = uid.hashCode()
}
