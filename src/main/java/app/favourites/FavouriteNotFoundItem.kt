/*
 * Marker row with a fixed diff id. Its equals and hashCode depend only on the class, so any two
 * instances are equal and diffing treats them as one unchanged item.
 */
package app.favourites

import ru.mw.utils.ui.adapters.Diffable

class FavouriteNotFoundItem : Diffable<String> {

    override fun getDiffId() = "favouriteNotFound"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
