package ru.mw.common.transaction.api

import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.transaction.api.model.Provider
import ru.mw.common.transaction.api.model.Transaction
import ru.mw.common.transaction.api.model.TransactionView

/**
 * Either request can be swapped per instance, so one fake can serve a success, waiting or error
 * transaction depending on which companion value is passed.
 */
class FakeTransactionApi(
    private val transactionRequest: FakeRequest<Transaction> = successTransaction,
    private val chequeRequest: FakeRequest<ByteArray> = emptyCheque,
) : TransactionApi {

    /**
     * The transaction id and type are not used, so every call yields whatever transactionRequest
     * produces, whatever id is asked for.
     */
    override suspend fun getTransaction(transactionId: String, type: String): Transaction {
        return transactionRequest.request()
    }

    /**
     * All three arguments are ignored, and the result depends only on chequeRequest.
     */
    override suspend fun getCheque(transactionId: String, type: String, format: String): ByteArray {
        return chequeRequest.request()
    }

    companion object {
        /**
         * Marks the transaction as successful, and its features map flags the cheque as ready, so
         * code that checks that flag can go on to fetch a cheque.
         */
        val successTransaction: ResponseFakeRequest<Transaction> = ResponseFakeRequest(
            response = Transaction(
                txnId = 123L,
                personId = 123123123L,
                date = "05.05.2022",
                errorCode = 0,
                status = "SUCCESS",
                statusText = "Платеж отправлен",
                trmTxnId = "12345",
                type = "Type",
                account = "12345678901",
                sum = ElmevikMoneyDto(10.5, "643"),
                commission = ElmevikMoneyDto(0.0, "643"),
                total = ElmevikMoneyDto(10.5, "643"),
                source = Provider(12L, "Prov", "LongProv"),
                provider = Provider(12L, "Prov", "LongProv"),
                currencyRate = 1L,
                paymentExtras = emptyList(),
                features = mapOf("chequeReady" to true),
                serviceExtras = emptyMap(),
                view = TransactionView(
                    account = "12345678901",
                    title = "Title"
                )
            )
        )

        /**
         * Matches successTransaction except for its status and status text, so it can drive the
         * pending-payment path.
         */
        val waitingTransaction: ResponseFakeRequest<Transaction> = ResponseFakeRequest(
            response = Transaction(
                txnId = 123L,
                personId = 123123123L,
                date = "05.05.2022",
                errorCode = 0,
                status = "WAITING",
                statusText = "Платеж в обработке",
                trmTxnId = "12345",
                type = "Type",
                account = "12345678901",
                sum = ElmevikMoneyDto(10.5, "643"),
                commission = ElmevikMoneyDto(0.0, "643"),
                total = ElmevikMoneyDto(10.5, "643"),
                source = Provider(12L, "Prov", "LongProv"),
                provider = Provider(12L, "Prov", "LongProv"),
                currencyRate = 1L,
                paymentExtras = emptyList(),
                features = mapOf("chequeReady" to true),
                serviceExtras = emptyMap(),
                view = TransactionView(
                    account = "12345678901",
                    title = "Title"
                )
            )
        )

        /**
         * Only status and status text differ from the other fixtures, and errorCode stays 0 here
         * too, so any code that reads errorCode sees no difference from the success case.
         */
        val errorTransaction: ResponseFakeRequest<Transaction> = ResponseFakeRequest(
            response = Transaction(
                txnId = 123L,
                personId = 123123123L,
                date = "05.05.2022",
                errorCode = 0,
                status = "ERROR",
                statusText = "Платеж отклонен",
                trmTxnId = "12345",
                type = "Type",
                account = "12345678901",
                sum = ElmevikMoneyDto(10.5, "643"),
                commission = ElmevikMoneyDto(0.0, "643"),
                total = ElmevikMoneyDto(10.5, "643"),
                source = Provider(12L, "Prov", "LongProv"),
                provider = Provider(12L, "Prov", "LongProv"),
                currencyRate = 1L,
                paymentExtras = emptyList(),
                features = mapOf("chequeReady" to true),
                serviceExtras = emptyMap(),
                view = TransactionView(
                    account = "12345678901",
                    title = "Title"
                )
            )
        )

        /**
         * The payload is a one-element array holding a single zero byte, not a zero-length array,
         * so checks for an empty result will not treat it as empty.
         */
        val emptyCheque: ResponseFakeRequest<ByteArray> = ResponseFakeRequest(response = ByteArray(1))
    }
}
