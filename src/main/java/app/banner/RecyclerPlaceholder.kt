/*
 * A placeholder row whose Diffable id depends only on its orientation.
 */
package app.banner

import ru.mw.utils.ui.adapters.Diffable

data class RecyclerPlaceholder(val type: Orientation) : Diffable<Long> {

    enum class Orientation {
        HORIZONTAL,
        VERTICAL
    }

    override fun getDiffId() = type.hashCode().toLong()
}
