/*
 * Routes outgoing-payment trigger items to the text placeholder layout. test is true only when the
 * item's runtime class is OutgoingPaymentsTrigger or one of its supertypes, and false for null.
 */
package ru.mw.sbp.view

import ru.mw.sbp.presenter.SbpSettingsPresenter.OutgoingPaymentsTrigger
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate.Predicate2

object TextPlaceholderTypeMatcher : Predicate2<Diffable<*>> {
    override fun test(t: Diffable<*>?): Boolean = matchesType(t)

    private fun matchesType(diffable: Diffable<*>?): Boolean =
        diffable?.javaClass?.isAssignableFrom(OutgoingPaymentsTrigger::class.java) ?: false
}
