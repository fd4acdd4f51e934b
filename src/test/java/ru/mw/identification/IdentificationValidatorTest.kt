package ru.mw.identification

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J66: passport data for identification — INN and SNILS check digits, passport number digit rules. */
class IdentificationValidatorTest {

    @Test
    fun wellFormedDocumentNumbersPass() {
        assertTrue(IdentificationValidator.isValidInn("1234 5678 9047"))
        assertTrue(IdentificationValidator.isValidSnils("112-233-445 95"))
        assertTrue(IdentificationValidator.isSafeDigitPattern("4510654321"))
    }

    @Test
    fun wrongCheckDigitsAndUnsafeNumbersFail() {
        // INN: each of the two check digits, 10-digit (company) INN, one repeated digit
        listOf("123456789048", "123456789147", "7707083893", "000000000000").forEach {
            assertFalse(it, IdentificationValidator.isValidInn(it))
        }
        // SNILS: sum over 101 is taken mod 101 (987654321 -> 285 -> 83); numbers up to 001-001-998 are void
        assertTrue(IdentificationValidator.isValidSnils("98765432183"))
        listOf("98765432184", "00100199800", "11111111111", "1122334459").forEach {
            assertFalse(it, IdentificationValidator.isValidSnils(it))
        }
        // passport: six equal digits or six ascending ones anywhere
        listOf("4510777777", "4510123456", "4567890123").forEach {
            assertFalse(it, IdentificationValidator.isSafeDigitPattern(it))
        }
    }
}
