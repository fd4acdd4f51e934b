/*
 * Picks the separator layout for an item: null never matches.
 */
package ru.mw.user.rating.form.view

import ru.mw.HorizontalSeparatorItem
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate

internal object SpacerTypeMatcher : LayoutDelegate.Predicate2<Diffable<*>> {
    override fun test(diffable: Diffable<*>?): Boolean {
        // Passes when the item's runtime class is HorizontalSeparatorItem itself or a class that
        // it inherits from.
        return diffable != null && diffable.javaClass.isAssignableFrom(HorizontalSeparatorItem::class.java)
    }
}
