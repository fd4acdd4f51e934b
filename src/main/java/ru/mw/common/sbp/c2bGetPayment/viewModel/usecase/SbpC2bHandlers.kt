/*
 * Holds helpers for the payment-info flow. One fetches the user's personal data and keeps only the
 * entry for a fixed bank alias. The other combines a single-transaction limit, the dynamic payment
 * info and the person's limits into PaymentResolutionArguments. That result is produced only when
 * both a RUB provider range and a single RUB balance limit can be found.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.common.api.findByBankAlias
import ru.mw.common.identification.common.model.PersonalDataDto
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.api.dto.OneTransactionLimit
import ru.mw.common.sbp.c2bGetPayment.common.DynamicGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.PaymentResolutionArguments

internal suspend fun CommonIdentificationApi.getPersonData(personId: String): PersonalDataDto? {
    // Runs the lookup by personId, then narrows the result with findByBankAlias.
    return findPersonalData(personId).findByBankAlias("QIWI")
}

/**
 * Returns null unless a RUB range lower bound and exactly one matching RUB balance entry both
 * exist.
 */
internal fun resolvePaymentArguments(
    singleLimitInfo: OneTransactionLimit,
    paymentInfo: DynamicGetPaymentInfoResponse,
    limitsInfo: GetLimitsForPersonResponse,
): PaymentResolutionArguments? {

    val amountLimitFrom = singleLimitInfo
        .amountRanges
        .filter {
            it.providerRangeFrom.currency == Currency.RUB &&
                    it.providerRangeTo.currency == Currency.RUB
        }
        .map {
            // Only ranges whose two bounds are both in RUB count, and the first such lower bound
            // is kept; its maxAmount becomes providerRangeMaxAmount.
            it.providerRangeFrom
        }
        .firstOrNull()

    val amount = paymentInfo.amount
    val redirectUrl = paymentInfo.redirectUrl

    //Если balance total - это количество всех доступных средств,
    // то daily and monthly - это уже доступные, с учетом израсходанных
    val balance = limitsInfo
        .limits
        .get("RU")
        ?.filter { it.currency == Currency.RUB }
        ?.filter { it.type != LimitType.TURNOVER_MONTHLY }
        ?.filter { it.type != LimitType.TURNOVER_DAILY }
        ?.map {
            // Because of singleOrNull, zero or several remaining RUB entries give a null balance,
            // and the whole function then returns null.
            it.rest
        }
        ?.singleOrNull()

    // Takes the smallest rest among the daily and monthly turnover entries; it is null when there
    // are none.
    val allowedLimit = limitsInfo
        .limits
        .get("RU")
        ?.filter{it.type == LimitType.TURNOVER_DAILY || it.type == LimitType.TURNOVER_MONTHLY }
        ?.minOfOrNull {
            it.rest
        }

    // True only when that rest is present, non-empty and below the payment amount, for example a
    // rest of 500 against an amount of 1000; it is passed on as personalLimitMet.
    val isNotEnough = allowedLimit?.isEmpty() == false
            && Money(allowedLimit, Currency.RUB) < amount

    return if (amountLimitFrom != null && balance != null) {
        PaymentResolutionArguments(
            providerRangeMaxAmount = Money(amountLimitFrom.maxAmount, Currency.RUB),
            paymentAmount = amount,
            monthLimit = Money(balance, Currency.RUB),
            redirectUrl = redirectUrl,
            personalLimitMet = isNotEnough,
        )
    } else {
        null
    }

}
