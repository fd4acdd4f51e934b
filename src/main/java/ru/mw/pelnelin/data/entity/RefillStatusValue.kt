/*
 * Refill outcomes with integer codes 0, 2 and 3; none uses 1.
 */
package ru.mw.pelnelin.data.entity

enum class RefillStatusValue(val value: Int) {
    NONE(0),
    SUCCEEDED(2),
    FAILED(3)
}
