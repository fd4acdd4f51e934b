/*
 * Marks entries of the favourites list, which are diffed by a Long id.
 */
package app.banner

import ru.mw.utils.ui.adapters.Diffable

interface FavouriteEntity : Diffable<Long>
