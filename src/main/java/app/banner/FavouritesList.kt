package app.banner

import ru.mw.utils.ui.adapters.Diffable

/**
 * Child ids are joined in order, so reordering entries changes diffId.
 */
data class FavouritesList(var list: List<FavouriteEntity>) : Diffable<Long> {

    // Computed once from the initial list; later reassignment does not change it
    private val diffIdValue: Long =
        list.map { it.diffId.toString() }.joinToString("").hashCode().toLong()

    override fun getDiffId(): Long = diffIdValue
}
