/*
 * Sends analytics events for the screen shown after a limit is configured, all under one screen
 * name and with the period tag in the CN detail. trackAction maps each result-screen action to a
 * click or show event. trackResult sends one page-open event labelled by outcome.
 */
package ru.mw.common.limits.configuration

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType

/**
 * A null sink makes every method send nothing.
 */
class ResultAnalytics(private val analytics: KNWalletAnalytics? = null) {

    fun trackAction(action: ResultAction, limitType: IndividualPersonLimitPeriodType) {
        // Daily and monthly turnover map to DAILY and MONTHLY, and any other period type gives an
        // empty tag. trackResult repeats this same mapping.
        val period = when (limitType) {
            IndividualPersonLimitPeriodType.TURNOVER_DAILY -> "DAILY"
            IndividualPersonLimitPeriodType.TURNOVER_MONTHLY -> "MONTHLY"
            else -> ""
        }
        when (action) {
            ResultAction.OpenLimitsAction -> clickToLimits(period)
            ResultAction.CloseAction -> clickClose(period)
            ResultAction.ShowAction -> showPage(period)
        }
    }

    fun trackResult(limitConfigurationResult: LimitConfigurationResult, limitType: IndividualPersonLimitPeriodType) {
        val period = when (limitType) {
            IndividualPersonLimitPeriodType.TURNOVER_DAILY -> "DAILY"
            IndividualPersonLimitPeriodType.TURNOVER_MONTHLY -> "MONTHLY"
            else -> ""
        }
        // Any result other than Success, whatever its subtype, is reported as Failure.
        if (limitConfigurationResult is LimitConfigurationResult.Success) {
            openPage("Success", period)
        } else {
            openPage("Failure", period)
        }
    }

    private fun clickClose(period: String) = analytics?.event(
        screenName = "Результирующий экран установки лимита",
        eventAction = "Click",
        eventCategory = "Button",
        eventLabel = "Закрыть",
        details = mapOf("CN" to period)
    )

    private fun clickToLimits(period: String) = analytics?.event(
        screenName = "Результирующий экран установки лимита",
        eventAction = "Click",
        eventCategory = "Button",
        eventLabel = "К лимитам",
        details = mapOf("CN" to period)
    )

    private fun openPage(status: String, period: String) = analytics?.event(
        screenName = "Результирующий экран установки лимита",
        eventAction = "Open",
        eventCategory = "Page",
        eventLabel = status,
        details = mapOf("CN" to period)
    )

    /**
     * The show event carries no label, only the period detail.
     */
    private fun showPage(period: String) = analytics?.event(
        screenName = "Результирующий экран установки лимита",
        eventAction = "Show",
        eventCategory = "Page",
        details = mapOf("CN" to period)
    )
}
