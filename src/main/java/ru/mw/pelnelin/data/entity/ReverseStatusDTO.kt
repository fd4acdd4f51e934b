/*
 * Pairs a reverse status value with a free-text reason string.
 */
package ru.mw.pelnelin.data.entity

data class ReverseStatusDTO(
    val value: ReverseStatusValue,
    val reason: String
)
