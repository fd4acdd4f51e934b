/*
 * Picks the question layout for an item: null never matches.
 */
package ru.mw.user.rating.form.view

import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate

internal object QuestionTypeMatcher :
    LayoutDelegate.Predicate2<Diffable<*>> {
    override fun test(diffable: Diffable<*>?): Boolean {
        // Passes when the item's runtime class is QuestionItem itself or a class that it inherits
        // from.
        return diffable != null && diffable.javaClass.isAssignableFrom(UserRatingCriticalFragment.QuestionItem::class.java)
    }
}
