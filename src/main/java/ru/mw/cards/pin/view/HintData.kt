/*
 * Hint item; its diff id hashes both the text and the resend handler.
 */
package ru.mw.cards.pin.view

import ru.mw.utils.ui.adapters.Diffable

data class HintData(val hintText: String, val onResend: () -> Unit) : Diffable<Int> {
    override fun getDiffId(): Int = hashCode()
}
