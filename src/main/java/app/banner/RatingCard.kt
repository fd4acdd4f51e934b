/*
 * Carries a rating with its title and optional image; the diff id is the title's hash, so equal
 * titles give equal ids.
 */
package app.banner

import ru.mw.common.rating.main.api.Rating
import ru.mw.utils.ui.adapters.Diffable

class RatingCard(
        val title: String,
        val imgUrl: String?,
        val rating: Rating
) : Diffable<Long> {

    override fun getDiffId() : Long =
            title.hashCode().toLong()
}
