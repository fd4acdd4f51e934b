/*
 * Models the outcomes of a C2B payment request as a closed, serializable set of cases, so a when
 * over C2bPaymentResolution must handle all five variants; amounts and limits are kept as strings.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.Serializable

@Serializable
sealed class C2bPaymentResolution {

    @Serializable
    data class NoMoney(
        val needMoney: String,
        val redirectUrl: String?
    ) : C2bPaymentResolution()

    /**
     * OneOperationLimitMet and MonthLimitMet have identical fields, so only the subclass type
     * tells which limit was reached.
     */
    @Serializable
    data class OneOperationLimitMet(
        val identification: String?,
        val passportExpired: Boolean?,
        val limit: String,
        val redirectUrl: String?
    ) : C2bPaymentResolution()

    @Serializable
    data class MonthLimitMet(
        val identification: String?,
        val passportExpired: Boolean?,
        val limit: String,
        val redirectUrl: String?
    ) : C2bPaymentResolution()

    @Serializable
    data class PersonalLimitMet(
        val redirectUrl: String?
    ) : C2bPaymentResolution()

    @Serializable
    data class SuccessPayment(
        val transactionInfo: TransactionInfo
    ) : C2bPaymentResolution()
}
