/*
 * Placeholder rows for list loading states. Each object has a fixed diff id, so the diffing treats
 * each one as a single, stable item.
 */
package app.placeholders

import ru.mw.utils.ui.adapters.Diffable

sealed class PlaceholderItem : Diffable<String> {

    object HorizontalPlaceholder : PlaceholderItem() {
        override fun getDiffId(): String = "horizontal_placeholder"
    }

    object VerticalPlaceholder : PlaceholderItem() {
        override fun getDiffId(): String = "vertical_placeholder"
    }
}
