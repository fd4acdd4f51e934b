/*
 * Diff-only marker for the list placeholder with a constant id. It does not override equals, so
 * separate instances compare by identity.
 */
package app.favourites

import ru.mw.utils.ui.adapters.Diffable

class FavouriteListPlaceholderItem : Diffable<String> {

    override fun getDiffId() = "favouriteListPlaceholder"
}
