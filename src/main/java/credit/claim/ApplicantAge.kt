/*
 * Decides whether a loan-claim applicant is eligible from their birth date, today's date and their
 * passport issue date.
 */
package credit.claim

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.periodUntil
import kotlinx.datetime.plus
import ru.mw.common.credit.claim.screen.utils.todayDate

internal fun isAgeEligible(
        passportIssueDate: LocalDate,
        birthDate: LocalDate,
        minAge: Int,
        maxAge: Int?
) : Boolean {
    val override45Rule = birthDate + DatePeriod(months = 2) // +2 months
    val applicantAge = birthDate.periodUntil(LocalDate.todayDate)

    // The birth date plus two months must come before the passport issue date plus minAge years,
    // and the current age in whole years must reach minAge.
    val fitsMinAgeRule = override45Rule < passportIssueDate + DatePeriod(
            years = minAge
    ) && applicantAge.years >= minAge

    return if (maxAge != null) {
        // maxAge is exclusive, so age 45 fails when maxAge is 45.
        fitsMinAgeRule && applicantAge.years < maxAge
    } else {
        fitsMinAgeRule
    }
}
