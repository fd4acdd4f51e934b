/*
 * Groups the bill rows with a count, queued logo strings and expand flags into one diffable block.
 */
package app.banner

import ru.mw.utils.ui.adapters.Diffable
import java.util.Stack

data class BillsList(
        val count: Int,
        val isExpandedRemote: Boolean,
        val logos: Stack<String> = Stack(),
        val list : List<BillListItem>,
        val isExpanded: Boolean? = null
) : Diffable<Long> {


    /**
     * Hash of the joined item ids plus the flag's hash, where the Boolean hash adds 1231 for true
     * and 1237 for false; count, logos and isExpanded are left out.
     */
    private val diffIdHash = (list.map { it.getDiffId().toString() }.joinToString("").hashCode() + isExpandedRemote.hashCode()).toLong()

    override fun getDiffId(): Long =
            diffIdHash
}
