/*
 * Rejects any PIN that the inherited isRepeated check flags, and otherwise defers to the base
 * PinValidator rules.
 */
package app.pinchange

import ru.mw.authentication.utils.PinValidator

class MobilePinValidator : PinValidator() {
    override fun isValid(mobilePin: String?): Boolean {
        val charArray = mobilePin?.toCharArray()
        return if (isRepeated(charArray)) false else super.isValid(mobilePin)
    }
}
