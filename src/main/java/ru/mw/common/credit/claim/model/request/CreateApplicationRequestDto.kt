/*
 * Serializable request to create an application from an offer and tariff, with an optional command
 * identifier that uid() exposes.
 */
package ru.mw.common.credit.claim.model.request

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.UIDStorable

@Serializable
data class CreateApplicationRequestDto(
    val commandUid: String? = null,
    val offerUid: String,
    val tariff: TariffRequestDto,
): UIDStorable {
    override fun uid(): String? = commandUid

    override fun key(): String = "createApplicationRequest"

    /**
     * Clears commandUid before taking the data-class string, so two requests that differ only in
     * commandUid produce the same stored text.
     */
    override fun storedString(): String = copy(
        commandUid = null
    ).toString()
}
