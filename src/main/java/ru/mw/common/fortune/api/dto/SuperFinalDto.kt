/*
 * Carries three spin counts for the super final: used, remaining, necessary.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SuperFinalDto(
    val usedSpins: Int,
    val remainingSpins: Int,
    val necessarySpins: Int,
)
