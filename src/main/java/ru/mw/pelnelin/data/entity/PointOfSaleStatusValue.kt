/*
 * Point-of-sale states, each with an integer code: 0, 2 or 3.
 */
package ru.mw.pelnelin.data.entity

enum class PointOfSaleStatusValue(val value: Int) {
    NEW(0),
    ACTIVE(2),
    DISABLED(3)
}
