/*
 * Backend contract for loading a person's wheel state and starting a game; both calls suspend and
 * may yield null.
 */
package ru.mw.common.fortune.api

import ru.mw.common.fortune.api.dto.CreateGameResponseDto
import ru.mw.common.fortune.api.dto.ValvaTroResponseDto

interface ValvaTroApi {

    suspend fun getValvaTroForPerson(personId: String): ValvaTroResponseDto?

    suspend fun createGame(
        personId: String,
        id: String
    ): CreateGameResponseDto?
}
