/*
 * Maps month numbers 1 to 12 to Russian month names in the form used after "в", as in "в январе".
 */
package app.limits

enum class MonthNominative(var monthValue: Int,
                           var monthName: String) {

    JAN(1, "январе"),
    FEB(2, "феврале"),
    MAR(3, "марте"),
    APR(4, "апреле"),
    MAY(5, "мае"),
    JUN(6, "июне"),
    JUL(7, "июле"),
    AUG(8, "августе"),
    SEP(9, "сентябре"),
    OCT(10, "октябре"),
    NOV(11, "ноябре"),
    DEC(12, "декабре");

    companion object {
        /**
         * Looks up by number, e.g. 10 gives "октябре"; any value outside 1 to 12 makes first throw
         * NoSuchElementException.
         */
        fun findMonthName(monthValue: Int): String {
            return values().first { monthValue == it.monthValue }.monthName
        }
    }
}
