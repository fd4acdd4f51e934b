/*
 * Routes switch items to the switch layout. test is true only when the item's runtime class is
 * SwitchViewData or one of its supertypes, and false for null.
 */
package ru.mw.sbp.view

import ru.mw.sbp.presenter.SbpSettingsPresenter.SwitchViewData
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate.Predicate2

object SwitchTypeMatcher : Predicate2<Diffable<*>> {
    override fun test(t: Diffable<*>?): Boolean = matchesType(t)

    private fun matchesType(diffable: Diffable<*>?): Boolean =
        diffable?.javaClass?.isAssignableFrom(SwitchViewData::class.java) ?: false
}
