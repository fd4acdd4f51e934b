/*
 * Base item for the replenish list, which builds its own launcher.
 */
package app.replenish.model

import android.content.Context
import ru.mw.replenishment.ReplenishmentPresenter
import ru.mw.repositories.replenishment.ReplenishmentItem
import ru.mw.utils.ui.adapters.Diffable

abstract class ReplenishListItem(
        var title: String,
        var icon: String,
        var subtitle: ReplenishmentItem.ReplenishmentSubtitle?
) : Diffable<Long> {
    /**
     * The id is the sum of the title and icon hash codes, so items with equal text share an id.
     * For example, hashes 10 and 5 give 15L.
     */
    override fun getDiffId() = (title.hashCode() + icon.hashCode()).toLong()

    abstract fun createViewHolder(activity: Context?): ReplenishmentPresenter.Launcher<*>
}
