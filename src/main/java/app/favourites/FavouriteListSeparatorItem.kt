/*
 * Diff-only marker for the list separator with a constant id. It does not override equals, so
 * separate instances compare by identity.
 */
package app.favourites

import ru.mw.utils.ui.adapters.Diffable

class FavouriteListSeparatorItem : Diffable<String> {

    override fun getDiffId() = "favouriteListSeparator"
}
