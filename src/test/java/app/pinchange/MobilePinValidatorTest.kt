package app.pinchange

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J55: set a card PIN — the new PIN must be digits, not one digit repeated, not a plain run. */
class MobilePinValidatorTest {

    private val validator = MobilePinValidator()

    @Test
    fun acceptsAnOrdinaryPin() {
        assertTrue(validator.isValid("2580"))
        assertTrue(validator.isValid("1243"))
    }

    @Test
    fun rejectsRepeatedRunsAndNonDigits() {
        listOf("7777", "1234", "6543", "12a4", "", null).forEach {
            assertFalse("$it", validator.isValid(it))
        }
    }
}
