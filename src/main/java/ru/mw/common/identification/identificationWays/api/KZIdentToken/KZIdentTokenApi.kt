/*
 * Declares one suspending call that obtains a token response for a person and a bank alias.
 */
package ru.mw.common.identification.identificationWays.api.KZIdentToken

interface KZIdentTokenApi {

    suspend fun getToken(
        prsId: String,
        bankAlias: String
    ): TokenResponseDto
}
