package app.main.buttons

import ru.mw.utils.ui.adapters.Diffable

/**
 * The search button of the main screen (SearchButtonHolder); it carries no data.
 */
class SearchButtonItem : Diffable<Any> {
    override fun getDiffId(): Any = javaClass.name

    override fun equals(other: Any?): Boolean = other is SearchButtonItem

    override fun hashCode(): Int = javaClass.name.hashCode()
}
