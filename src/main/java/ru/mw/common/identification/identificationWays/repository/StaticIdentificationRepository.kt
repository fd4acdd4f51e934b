/*
 * Returns the API's multiple-buttons response unchanged and throws IllegalStateException through
 * error when it is null, so this implementation never returns null.
 */
package ru.mw.common.identification.identificationWays.repository

import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2

class StaticIdentificationRepository(
    private val identificationWaysStaticApi: IdentificationWaysApi
) : IdentificationWaysRepository {
    override suspend fun getButtons(): IdentificationWaysButtonsResponseV2 {
        return identificationWaysStaticApi.getMultipleButtonsResponse() ?: error("No identification buttons")
    }
}
