/*
 * Lists the states of the limits flow: a loading screen and an about-limits page holding a mutable
 * list of information entries. The other two are a result screen, carrying the period type, amount
 * and configuration outcome, and an empty screen.
 */
package ru.mw.common.limits.configuration

import ru.mw.common.base.apiModels.Money
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.InformationDataResponse

sealed class LimitScreen {
    object LoadingScreen : LimitScreen()

    data class AboutLimits(val limitsInfoList: MutableList<InformationDataResponse>, ) : LimitScreen()

    data class ResultScreen(
        val limitType: IndividualPersonLimitPeriodType,
        val limitValue: Money,
        val limitConfigurationResult: LimitConfigurationResult
    ) : LimitScreen()

    object EmptyScreen : LimitScreen()
}
