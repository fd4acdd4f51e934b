/*
 * Turns nullable loan dates into display strings, and returns null when the input is null. The
 * numeric formats pad the day, month, hour and minute to two digits and join them as
 * day.month.year. The word format uses the Month enum to write the month as a Russian genitive
 * word.
 */
package ru.mw.common.credit.info.screen.loan

import unnamed.JustLocalDate
import unnamed.JustLocalDateTime

class LoanDateFormats {

    companion object DateFormatter {

        /**
         * Pads single-digit values with a leading zero, so 5 becomes "05" and 14 stays "14".
         */
        fun Int.formatTwoDigits() = if (this < 10) "0$this" else "$this"

        private fun padMonth(monthValue: Int) = if (monthValue < 10) "0$monthValue" else "$monthValue"

        fun formatDateTime(dateTime: JustLocalDateTime?) = dateTime?.let {
            // дата: 25.10.2019
            with(DateFormatter) {
                it.dayOfMonth.formatTwoDigits() + "." +
                        padMonth(it.monthNumber) + "." + it.year
            }
        }

        fun formatDate(dateTime: JustLocalDate?) = dateTime?.let {
            // дата: 25.10.2019
            with(DateFormatter) {
                it.dayOfMonth.formatTwoDigits() + "." +
                        padMonth(it.monthNumber) + "." + it.year
            }
        }

        fun formatDateTimeWithMinutes(dateTime: JustLocalDateTime?) = dateTime?.let {
            // дата и время: 25.10.2019 в 14:05
            with(DateFormatter) {
                // For example, 5 March 2019 at 14:05 becomes "05.03.2019 в 14:05".
                it.dayOfMonth.formatTwoDigits() + "." +
                        padMonth(it.monthNumber) + "." + it.year + " в " +
                        it.hour.formatTwoDigits() + ":" +
                        it.minute.formatTwoDigits()
            }
        }

        /**
         * The day is not padded here, so 5 April 2019 becomes "5 апреля 2019".
         */
        fun formatDateInWords(dateTime: JustLocalDate?) = dateTime?.let {
            // дата с месяцем словами: 22 апреля 2019
            val monthName = Month.getMonthNameByNumber(it.monthNumber)
            "${it.dayOfMonth} $monthName ${it.year}"
        }

        /**
         * Maps month numbers 1 to 12 to genitive month names, which formatDateInWords uses.
         */
        enum class Month(var monthNumber: Int, var monthName: String) {
            JAN(1, "января"),
            FEB(2, "февраля"),
            MAR(3, "марта"),
            APR(4, "апреля"),
            MAY(5, "мая"),
            JUN(6, "июня"),
            JUL(7, "июля"),
            AUG(8, "августа"),
            SEP(9, "сентября"),
            OCT(10, "октября"),
            NOV(11, "ноября"),
            DEC(12, "декабря");

            companion object MonthLookup {
                /**
                 * Because first() is used, a number outside 1..12 throws NoSuchElementException
                 * instead of returning null.
                 */
                fun getMonthNameByNumber(monthValue: Int) = values().first { monthValue == it.monthNumber }.monthName
            }
        }

    }

}
