/*
 * Fetches the online and offline identification entries from the API and turns each into a
 * MultipleIconSubtitleCostButtons, passing the online one first, to build the V2 response. A null
 * API response throws instead of returning null.
 */
package ru.mw.common.identification.identificationWays.repository

import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2
import ru.mw.common.identification.identificationWays.api.model.MultipleIconSubtitleCostButtons

class MegafonIdentificationStaticRepository(
    private val identificationWaysStaticApi: IdentificationWaysApi
): IdentificationWaysRepository {
    override suspend fun getButtons(): IdentificationWaysButtonsResponseV2 {
        // error throws IllegalStateException, so callers get an exception and never the null that
        // the interface allows.
        val response = identificationWaysStaticApi.getButtonsResponse() ?: error("No identification buttons")

        return IdentificationWaysButtonsResponseV2(
            MultipleIconSubtitleCostButtons(
                buttonIcons = listOf(response.onlineIdentification?.buttonIcon ?: ""),
                buttonProvidersText = response.onlineIdentification?.buttonProvidersText,
                buttonCost = response.onlineIdentification?.buttonCost
            ),
            MultipleIconSubtitleCostButtons(
                buttonProvidersText = response.offlineIdentification?.buttonProvidersText,
                buttonCost = response.offlineIdentification?.buttonCost
            )
        )
    }
}
