/*
 * Display item with an optional image URL; its diff id adds the title's hash code to count.
 */
package app.banner

import ru.mw.utils.ui.adapters.Diffable

data class ValvaTroEntity(val imageUrl: String?, val title: String = "", val subtitle: String = "", val count: Int = 0) : Diffable<Int> {

    override fun getDiffId(): Int =
        title.hashCode() + count

}
