/*
 * Reverse states with consecutive integer codes 0, 1 and 2.
 */
package ru.mw.pelnelin.data.entity

enum class ReverseStatusValue(val value: Int) {
    NONE(0),
    REVERSE_NEEDED(1),
    SUCCEEDED(2)
}
