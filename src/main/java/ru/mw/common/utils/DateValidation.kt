/*
 * Returns a Russian error message when the parsed date is later than now, and null otherwise,
 * including for unparseable input.
 */
package ru.mw.common.utils

import io.ktor.util.date.GMTDate
import io.ktor.util.date.getTimeMillis

class DateValidation {
    companion object {
        fun checkNotFutureDate(dateString: String): String? {
            val date = dateString.parseDateToCalendar() ?: return null
            return if (date > GMTDate(getTimeMillis())) {
                "Дата не может быть из будущего"
            } else {
                null
            }
        }
    }
}
