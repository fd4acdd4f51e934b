/*
 * Builds address view data from a suggestion response: a full address as title, a region and area
 * line as subtitle, and the response itself. The title starts with the city when one is set,
 * otherwise with region and area, then adds street, house with block, and the flat. Only a leading
 * "г " is stripped from either line.
 */
package ru.mw.common.search.address

import ru.mw.common.search.address.api.model.IxvaRen
import ru.mw.common.search.address.api.model.IxvaRenResponse
import ru.mw.common.search.address.viewModel.AddressViewData

class IxvaRenMapper {
    fun map(response: IxvaRenResponse): AddressViewData {
        val data = response.data
        return AddressViewData(
            title = fullAddress(data),
            subtitle = cityLine(data),
            addressDto = response,
        )
    }

    private fun cityLine(data: IxvaRen?): String {
        val cityWithType = data?.cityWithType
        val raw = regionAndAreaParts(data).joinToString()
        return when {
            // With no city, or when region and area joined equal the city (region "г Москва", no
            // area, city "г Москва"), the subtitle is empty.
            cityWithType == null || raw == cityWithType -> ""
            else -> formatCity(raw)
        }
    }

    // Null and empty entries are filtered out, so the cast is safe.
    @Suppress("UNCHECKED_CAST")
    private fun regionAndAreaParts(data: IxvaRen?): List<String> =
        listOf(data?.regionWithType, data?.areaWithType).filterNot { it.isNullOrEmpty() } as List<String>

    private fun fullAddress(data: IxvaRen?, withFlat: Boolean = true): String {
        val cityWithType = data?.cityWithType
        val regionAreaParts = if (cityWithType != null) listOf(cityWithType) else regionAndAreaParts(data)
        return formatCity(
            (regionAreaParts + streetHouseFlatParts(data, withFlat)).joinToString()
        )
    }

    /**
     * House and block are joined by a space, giving an empty string when both are missing; that
     * entry and a skipped flat are then dropped by the filter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun streetHouseFlatParts(
        data: IxvaRen?,
        withFlat: Boolean = true,
    ): List<String> =
        listOf(
            data?.streetWithType,
            listOfNotNull(data?.houseWithType, data?.block).joinToString(" "),
            data?.flat?.takeIf { withFlat }?.let(::formatFlat) ?: "",
        ).filterNot { it.isNullOrEmpty() } as List<String>

    private fun formatFlat(flat: String): String =
        "кв $flat"

    /**
     * This runs on the whole joined line, so only the first part can lose its "г " prefix.
     */
    private fun formatCity(rawCity: String): String =
        rawCity.removePrefix("г ")
}
