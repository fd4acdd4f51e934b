/*
 * Pairs a refill status value with a free-text reason string.
 */
package ru.mw.pelnelin.data.entity

data class RefillStatusDTO(
    val value: RefillStatusValue,
    val reason: String
)
