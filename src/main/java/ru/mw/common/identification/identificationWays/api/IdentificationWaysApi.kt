/*
 * Declares the suspending calls for identification-way buttons, in a single-icon and a multi-icon
 * form, and for a screen description chosen by a type string; every result is nullable.
 */
package ru.mw.common.identification.identificationWays.api

import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponse
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2

interface IdentificationWaysApi {

    suspend fun getButtonsResponse(): IdentificationWaysButtonsResponse?

    suspend fun getMultipleButtonsResponse(): IdentificationWaysButtonsResponseV2?

    suspend fun getScreenDescription(
        type: String
    ): IconTitleSubtitleDto?

}
