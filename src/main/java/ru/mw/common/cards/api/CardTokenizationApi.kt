/*
 * A contract for requesting encrypted Mir card data for one person's card; the device and wallet
 * ids may be absent.
 */
package ru.mw.common.cards.api

import ru.mw.common.cards.api.model.EncryptedLandaZaCardDataResponseDto

interface CardTokenizationApi {
    suspend fun encryptMir(
        personId: String,
        cardId: Long,
        deviceId: String?,
        walletId: String?
    ): EncryptedLandaZaCardDataResponseDto
}
