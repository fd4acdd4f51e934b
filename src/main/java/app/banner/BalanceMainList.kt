package app.banner

import ru.mw.utils.ui.adapters.Diffable

class BalanceMainList(
        listItems: List<BalanceMainEntity>
) : Diffable<Long> {

    /**
     * Reassigning items keeps the diff id derived from the initial list.
     */
    var items: List<BalanceMainEntity> = listItems

    // Computed once from the ids of the initial items
    private val idHash: Long = listItems.map { it.diffId }.joinToString("").hashCode().toLong()

    override fun getDiffId(): Long = idHash
}
