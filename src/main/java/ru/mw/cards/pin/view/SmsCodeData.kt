/*
 * SMS code item; its diff id hashes both the code and the digit handler.
 */
package ru.mw.cards.pin.view

import ru.mw.utils.ui.adapters.Diffable

data class SmsCodeData(val smsCode: String, val onEnterDigit: (String) -> Unit) : Diffable<Int> {
    override fun getDiffId(): Int = hashCode()
}
