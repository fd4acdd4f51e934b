/*
 * Checks a passport issue date against a birth date. On failure it stores an errored copy of the
 * date field under "passportDate" in the shared mutable map and returns a validation error. On
 * success it returns null and leaves the map unchanged.
 */
package ru.mw.common.credit.claim.screen.claim_common

import credit.claim.isAgeEligible
import kotlinx.datetime.LocalDate

// Validates the passport issue date against the age brackets; marks the field on failure
internal class PassportDateValidator(
    private val birthDate: LocalDate,
    private val fields: MutableMap<String, Field<*>>,
    private val dateField: Field.DateField
) : (LocalDate, LocalDate) -> ClaimError.Validation? {
    override fun invoke(birthLocalDate: LocalDate, passportLocalDate: LocalDate): ClaimError.Validation? {
        var error = ""
        // An issue date before the birth date fails at once, and the bracket checks are skipped.
        if (passportLocalDate < birthLocalDate) {
            error = "Проверьте дату выдачи паспорта"
        } else {
            val date = birthLocalDate
            val isOlder14Wrong = isAgeEligible(
                passportIssueDate = passportLocalDate,
                birthDate = date,
                minAge = 14,
                maxAge = 20
            )
            val isOlder20Wrong = isAgeEligible(
                passportIssueDate = passportLocalDate,
                birthDate = date,
                minAge = 20,
                maxAge = 45
            )
            val isOlder45Wrong = isAgeEligible(
                passportIssueDate = passportLocalDate,
                birthDate = date,
                minAge = 45,
                maxAge = null
            )
            // The date fails only when all three bracket checks (14 to 20, 20 to 45, and 45 with
            // no upper bound) return false.
            if (!isOlder14Wrong && !isOlder20Wrong && !isOlder45Wrong) {
                error = "Проверьте дату выдачи паспорта"
            }
        }
        if (error.isNotEmpty()) {
            // The stored field is a copy of the dateField given to the constructor, not of the
            // current map entry, so any other changes to that entry are overwritten.
            fields["passportDate"] = dateField.copy(error = error)
            return ClaimError.Validation(error)
        }
        return null
    }
}
