package personaldata

import ru.mw.utils.ui.adapters.Diffable

/** Shown in the carousel's place while the identifications load. */
open class PlaceholderItem : Diffable<String> {
    override fun getDiffId(): String = "personal_data_placeholder"
}
