/*
 * Holds three constant status strings for transactions: success, error and waiting.
 */
package ru.mw.common.transaction.api.model

object TransactionStatus {
    const val SUCCESS_STATUS = "SUCCESS"
    const val ERROR_STATUS = "ERROR"
    const val WAITING_STATUS = "WAITING"
}
