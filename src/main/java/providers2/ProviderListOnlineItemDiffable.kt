/*
 * List item with title, optional subtitle and id, usable by Diffable-based adapters.
 */
package providers2

import ru.mw.utils.ui.adapters.Diffable

data class ProviderListOnlineItemDiffable(
        val title: String,
        val subtitle: String?,
        val id: Long
) : Diffable<String> {

    /**
     * Joins title and id with no separator, so title "Card" with id 42 gives "Card42"; subtitle
     * has no effect on the diff id.
     */
    override fun getDiffId(): String = "$title$id"
}
