/*
 * Serializable response body holding a single encrypted card data string.
 */
package ru.mw.common.cards.api.model

import kotlinx.serialization.Serializable

@Serializable
data class EncryptedLandaZaCardDataResponseDto(
        val encryptedCardData: String,
)
