/*
 * Declares the contract for fetching a transaction and its cheque file, which both the HTTP and
 * fake implementations fulfil.
 */
package ru.mw.common.transaction.api

import java.util.concurrent.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.transaction.api.model.Transaction

interface TransactionApi {

    suspend fun getTransaction(
        transactionId: String,
        type: String
    ): Transaction

    /**
     * This lists the exceptions callers must be ready for, and only getCheque carries it.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getCheque(
        transactionId: String,
        type: String,
        format: String
    ): ByteArray
}
