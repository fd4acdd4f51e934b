package items

import ru.mw.utils.ui.adapters.Diffable

/** One grey row shown while the first page of offers loads. */
class PlaceholderItem : Diffable<String> {
    override fun getDiffId(): String = "bonus_placeholder"
}
