package ru.mw.cards.pin.view

import ru.mw.utils.ui.adapters.Diffable

data class PinData(val pin: List<String>, val onEnterDigit: (String) -> Unit) : Diffable<Int> {
    // Only the entered digits take part in equality; the handler is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PinData) return false

        if (pin != other.pin) return false

        return true
    }

    /**
     * Hash uses only the digits so that it stays consistent with equals.
     */
    override fun hashCode(): Int = pin.hashCode()

    /**
     * diffId depends only on the entered digits, so a new handler keeps the same id.
     */
    override fun getDiffId(): Int = hashCode()
}
