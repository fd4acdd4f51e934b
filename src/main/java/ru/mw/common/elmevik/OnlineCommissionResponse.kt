/*
 * Serializable response with the withdrawn and enrolled sums, two commission amounts and the
 * withdraw-to-enrollment rate.
 */
package ru.mw.common.elmevik

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto

@Serializable
data class OnlineCommissionResponse(
    val withdrawSum: ElmevikMoneyDto,
    val enrollmentSum: ElmevikMoneyDto,
    val qwCommission: ElmevikMoneyDto,
    val fundingSourceCommission: ElmevikMoneyDto,
    val withdrawToEnrollmentRate: Double,
)
