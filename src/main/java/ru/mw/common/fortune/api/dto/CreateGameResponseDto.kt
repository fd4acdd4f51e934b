/*
 * Game-creation response holding the game id, its prize and spins left; superFinal falls back to
 * null when absent.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.Serializable

@Serializable
class CreateGameResponseDto(
    val id: String,
    val prize: PrizeResponseDto,
    val activeSpinsLeft: Int,
    val superFinal: SuperFinalDto? = null
)
