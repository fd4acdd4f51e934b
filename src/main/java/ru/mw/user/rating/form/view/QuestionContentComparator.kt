/*
 * Treats two question items as having the same content when their hashCode values are equal.
 */
package ru.mw.user.rating.form.view

import ru.mw.utils.ui.adapters.Diffable

internal object QuestionContentComparator :
    (Diffable<*>, Diffable<*>) -> Boolean {
    override fun invoke(first: Diffable<*>, second: Diffable<*>) = first.hashCode() == second.hashCode()
}
