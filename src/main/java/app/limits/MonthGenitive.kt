/*
 * Maps month numbers 1 to 12 to Russian month names in the genitive form, as written after a day
 * number.
 */
package app.limits

enum class MonthGenitive(var monthValue: Int,
                         var monthName: String) {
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

    companion object {
        /**
         * Looks up by number, e.g. 3 gives "марта"; any value outside 1 to 12 makes first throw
         * NoSuchElementException.
         */
        fun findMonthName(monthValue: Int): String {
            return values().first { monthValue == it.monthValue }.monthName
        }
    }
}
