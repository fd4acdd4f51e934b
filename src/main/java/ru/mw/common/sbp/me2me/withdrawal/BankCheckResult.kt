/*
 * Models a bank check outcome: either a count of found banks or an error message.
 */
package ru.mw.common.sbp.me2me.withdrawal

sealed class BankCheckResult {

    data class Found(
        val banksCount: Int,
    ) : BankCheckResult()

    data class Failure(
        val errorMessage: String,
    ) : BankCheckResult()
}
