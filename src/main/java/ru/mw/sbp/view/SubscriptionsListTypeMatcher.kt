/*
 * Routes loading-title items to the subscriptions row layout. test is true only when the item's
 * runtime class is LoadingTitleItem or one of its supertypes, and false for null.
 */
package ru.mw.sbp.view

import ru.mw.sbp.presenter.SbpSettingsPresenter.LoadingTitleItem
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate.Predicate2

object SubscriptionsListTypeMatcher : Predicate2<Diffable<*>> {
    override fun test(t: Diffable<*>?): Boolean = matchesType(t)

    private fun matchesType(diffable: Diffable<*>?): Boolean =
        diffable?.javaClass?.isAssignableFrom(LoadingTitleItem::class.java) ?: false
}
