package items

import ru.mw.utils.ui.adapters.Diffable

/**
 * Last row of a page of offers: binding it asks for the next page from [label] (the next offset).
 * Not a data class: a row only binds an item unequal to its last one, so each page's item is new.
 */
class OffsetItem(val label: Int) : Diffable<String> {
    override fun getDiffId(): String = "offset_$label"
}
