/*
 * Routes title-and-subtitle items to the pull row layout. test is true only when the item's
 * runtime class is TitleSubtitleItem or one of its supertypes, and false for null.
 */
package ru.mw.sbp.view

import ru.mw.sbp.presenter.SbpSettingsPresenter.TitleSubtitleItem
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate.Predicate2

object Me2MePullTypeMatcher : Predicate2<Diffable<*>> {
    override fun test(t: Diffable<*>?): Boolean = matchesType(t)

    private fun matchesType(diffable: Diffable<*>?): Boolean =
        diffable?.javaClass?.isAssignableFrom(TitleSubtitleItem::class.java) ?: false
}
