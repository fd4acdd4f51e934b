package ru.mw.authentication.utils

/**
 * Tells whether a new PIN is good enough (written from its users: AbstractPinUseCase, which shows
 * the "too simple" error when it is not, and MobilePinValidator, which extends it and also rejects
 * a PIN of one repeated digit): a PIN must be digits only and not a plain ascending or descending
 * run such as 1234 or 4321.
 */
open class PinValidator {

    open fun isValid(mobilePin: String?): Boolean {
        if (mobilePin.isNullOrEmpty() || !mobilePin.all { it.isDigit() }) {
            return false
        }
        return !isRun(mobilePin, 1) && !isRun(mobilePin, -1)
    }

    /** True when every character is the same one. */
    protected fun isRepeated(pin: CharArray?): Boolean {
        if (pin == null || pin.isEmpty()) {
            return false
        }
        return pin.all { it == pin[0] }
    }

    private fun isRun(pin: String, step: Int): Boolean {
        if (pin.length < 2) {
            return false
        }
        for (i in 1 until pin.length) {
            if (pin[i] - pin[i - 1] != step) {
                return false
            }
        }
        return true
    }
}
