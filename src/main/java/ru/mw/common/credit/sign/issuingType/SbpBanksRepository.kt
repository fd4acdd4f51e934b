package ru.mw.common.credit.sign.issuingType

import ru.mw.common.credit.sign.issuingType.data.SignSbpBank

/**
 * Source of SBP member banks; caching is left to implementations.
 */
interface SbpBanksRepository {

    /**
     * Загружает сведения о банках, поддерживающие Систему быстрых платежей из кеша или с сервера
     */
    suspend fun loadSbpBanks(): List<SignSbpBank>
}
