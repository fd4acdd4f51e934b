package ru.mw.authentication.model

/**
 * The digits of a PIN as they are typed (written from its users, the PIN use cases and presenters):
 * digits are added up to the PIN length of 4, the last one can be removed, and the buffer can be
 * cleared.
 */
class PinCodeBuffer {
    private val digits = StringBuilder()

    val pin: String
        get() = digits.toString()

    fun append(digit: Int) {
        if (!isFull()) {
            digits.append(digit)
        }
    }

    fun deleteLast() {
        if (digits.isNotEmpty()) {
            digits.setLength(digits.length - 1)
        }
    }

    fun clear() {
        digits.setLength(0)
    }

    fun isFull(): Boolean = digits.length >= PIN_LENGTH

    fun isEmpty(): Boolean = digits.isEmpty()

    companion object {
        private const val PIN_LENGTH = 4
    }
}
