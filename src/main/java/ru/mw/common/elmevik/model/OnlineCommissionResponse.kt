/*
 * Serializable result with withdraw and enrollment sums, two commission amounts (all as money
 * objects), and a Double rate from the withdraw to the enrollment amount.
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto

@Serializable
data class OnlineCommissionResponse(
        val withdrawSum: ElmevikMoneyDto,
        val enrollmentSum: ElmevikMoneyDto,
        val qwCommission: ElmevikMoneyDto,
        val fundingSourceCommission: ElmevikMoneyDto,
        val withdrawToEnrollmentRate: Double
)
