/*
 * Treats two question items as the same item when their diffId values are equal.
 */
package ru.mw.user.rating.form.view

import ru.mw.utils.ui.adapters.Diffable

internal object QuestionItemComparator : (Diffable<*>, Diffable<*>) -> Boolean {
    override fun invoke(first: Diffable<*>, second: Diffable<*>) = first.diffId == second.diffId
}
