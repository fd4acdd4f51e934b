package ru.mw.common.utils

import t7.a_2

class DateValidation {
    companion object {
        /**
         * Returns an error message for a future date; null if valid or unparseable.
         */
        fun checkNotFutureDate(dateString: String): String? {
            val date = dateString.parseDateToCalendar() ?: return null
            return if (date > a_2.b(a_2.d())) {
                "Дата не может быть из будущего"
            } else {
                null
            }
        }
    }
}
