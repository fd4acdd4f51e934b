/*
 * Builds the adapter rows for a PackageMaxConditions: an optional title, then for each description
 * paragraph a text row followed by an H20 separator.
 */
package tariffs

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.tariffs.withdrawal.model.PackageMaxConditions
import ru.mw.utils.ui.adapters.Diffable

fun PackageMaxConditions.buildConditionItems(
    withTitle: Boolean = true
): List<Diffable<*>> {
    val max = this
    val result: MutableList<Diffable<*>> = mutableListOf()
    if (withTitle) {
        result.add(PackageConditionsTitle(max.title))
    }
    for (paragraph in max.description) {
        // Each paragraph's pieces are joined with single spaces, so ["a", "b"] becomes "a b". A
        // separator follows every paragraph, the last one included.
        result.add(PackageConditionsText(paragraph.joinToString(" ")))
        result.add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
    }
    return result
}
