/*
 * Holds a tile's image URL, title, description and source. Its diff id is the data-class hash of
 * all four fields, so changing any field gives a new id.
 */
package app.tile

import app.mfo.organizations.MfoOrganization
import ru.mw.utils.ui.adapters.Diffable

data class TileImageTextDescription(
        var imageUrl: String,
        var title: String,
        var description: String,
        var source: MfoOrganization
) : Diffable<Int> {

    override fun getDiffId() = hashCode()
}
