/*
 * Serves the list of fast-payment-system banks from the API and keeps the first fetched list in an
 * atomic cache, so later calls on the same instance return it without a request.
 */
package ru.mw.common.credit.sign.issuingType

import kotlinx.atomicfu.atomic
import ru.mw.common.credit.sign.api.SignContractApi
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank

class SbpB2CBanksRepositoryProd(private val api: SignContractApi) : SbpBanksRepository {

    private val banksCache = atomic<List<SignSbpBank>?>(null)

    private suspend fun loadSbpB2CMembers(): List<SignSbpBank> {
        // A null API response becomes an empty list, which is cached like any other list and is
        // not fetched again.
        val banks = api.getSbpMembers() ?: emptyList()
        banksCache.value = banks
        return banks
    }

    override suspend fun loadSbpBanks(): List<SignSbpBank> = banksCache.value ?: loadSbpB2CMembers()
}

/**
 * The name the sign module's DI builds this repository under.
 */
typealias SbpBanksRepositoryImpl = SbpB2CBanksRepositoryProd
