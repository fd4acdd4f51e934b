/*
 * Pairs a point-of-sale status value with a free-text reason string.
 */
package ru.mw.pelnelin.data.entity

data class PointOfSaleStatus(
    val value: PointOfSaleStatusValue,
    val reason: String
)
