/*
 * Children-count options, each pairing a display title with its integer value.
 */
package ru.mw.common.credit.claim.model.data

enum class ChildrenCount(val title: String, val value: Int) {
    ZERO("Нет", 0),
    ONE("1", 1),
    TWO("2", 2),
    THREE_AND_MORE("3 и более", 3);

    companion object {
        /**
         * Null, negative or above-three input yields null; for example 5 gives null, not
         * THREE_AND_MORE.
         */
        fun getValue(
            fromValue: Int?
        ): ChildrenCount? = when (fromValue) {
            0 -> ZERO
            1 -> ONE
            2 -> TWO
            3 -> THREE_AND_MORE
            else -> null
        }
    }
}
