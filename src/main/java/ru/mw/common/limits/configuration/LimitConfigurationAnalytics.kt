/*
 * Turns events of the limit configuration screen into analytics events, all sent under one screen
 * name. onAction works out a period tag from the limit type and whether a limit of that type
 * already exists. It then hands the action to one private helper, which sends a single event with
 * the tag in the CN detail. openScreen, showError and showValidationError send their events
 * directly. When no analytics instance is supplied, every call sends nothing.
 */
package ru.mw.common.limits.configuration

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.limits.api.dto.LimitForPersonDto
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.model.LimitConfigurationData

/**
 * The sink is optional, and each send goes through a safe call, so a null sink turns every method
 * into a no-op.
 */
class LimitConfigurationAnalytics(private val analytics: KNWalletAnalytics? = null) {

    fun onAction(action: LimitConfigurationAction, limitConfigurationData: LimitConfigurationData) {
        // Only daily and monthly turnover get a tag. Any other type gives an empty string, and
        // that empty string is still sent as the CN detail.
        val period = when (limitConfigurationData.limitType) {
            LimitType.TURNOVER_DAILY -> "DAILY"
            LimitType.TURNOVER_MONTHLY -> "MONTHLY"
            else -> ""
        }
        // A limit counts as set when limitValues holds an entry whose type matches limitType. The
        // button label then reads as change rather than set.
        val isSet = limitConfigurationData.limitValues.firstOrNull { it.type == limitConfigurationData.limitType } != null
        val setActionName = if (isSet == true) "Изменить" else "Установить"

        when (action) {
            LimitConfigurationAction.Refresh -> loadPage(period)
            is LimitConfigurationAction.InputAmount -> fillAmount(action, period)
            is LimitConfigurationAction.SetLimit -> selectPeriod(action, period, setActionName)
            LimitConfigurationAction.Delete -> clickDelete(period)
            LimitConfigurationAction.ShowDetails -> closeDialog(period)
            LimitConfigurationAction.Close -> clickClose(period)
            LimitConfigurationAction.Validate -> clickDetails(period)
        }
    }

    /**
     * Sends the page-open event. Unlike onAction, this method tags the period with the short
     * letters d or m.
     */
    fun openScreen(limitConfigurationData: LimitConfigurationData) {
        val period = when (limitConfigurationData.limitType) {
            LimitType.TURNOVER_DAILY -> "d"
            LimitType.TURNOVER_MONTHLY -> "m"
            else -> ""
        }
        // Same lookup as in onAction, but here the matching entry is kept so its spent and max
        // values can be used.
        val currentLimit = limitConfigurationData.limitValues.firstOrNull { it.type == limitConfigurationData.limitType }
        // For a daily limit with no matching entry the value is d:none. With a matching entry it
        // is d: followed by spent, a slash, then max.
        val text = if (currentLimit == null) {
            "$period:none"
        } else {
            "$period:${currentLimit.spent}/${currentLimit.max}"
        }
        analytics?.event(
            screenName = "Управление лимитами",
            eventAction = "Open",
            eventCategory = "Page",
            eventLabel = limitConfigurationData.limitType.limitTypeTitle(),
            eventValue = text
        )
    }

    fun showError(e: Throwable) {
        analytics?.event(
            screenName = "Управление лимитами",
            eventAction = "Show",
            eventCategory = "Error",
            eventLabel = e.userMessage
        )
    }

    /**
     * The rejected amount string is sent unchanged as the event value, beside a fixed validation
     * label.
     */
    fun showValidationError(amount: String) {
        analytics?.event(
            screenName = "Управление лимитами",
            eventAction = "Show",
            eventCategory = "Error",
            eventLabel = "Валидация",
            eventValue = amount
        )
    }

    /**
     * Reports the set or change button click. The label is the one chosen in onAction, and the
     * value is the limit value carried by the action.
     */
    private fun selectPeriod(
        action: LimitConfigurationAction.SetLimit,
        period: String,
        setActionName: String
    ) = analytics?.event(
        screenName = "Управление лимитами",
        eventAction = "Click",
        eventCategory = "Button",
        eventLabel = setActionName,
        eventValue = action.limitValue,
        details = mapOf("CN" to period)
    )

    private fun fillAmount(
        action: LimitConfigurationAction.InputAmount,
        period: String
    ) = analytics?.event(
        screenName = "Управление лимитами",
        eventAction = "Fill",
        eventCategory = "Symbol",
        eventLabel = "Сумма",
        eventValue = action.amount,
        details = mapOf("CN" to period)
    )

    private fun clickClose(period: String) = analytics?.event(
        screenName = "Управление лимитами",
        eventAction = "Click",
        eventCategory = "Button",
        eventLabel = "Закрыть",
        details = mapOf("CN" to period)
    )

    private fun clickDetails(period: String) = analytics?.event(
        screenName = "Управление лимитами",
        eventAction = "Click",
        eventCategory = "Button",
        eventLabel = "Подробнее о лимите",
        details = mapOf("CN" to period)
    )

    private fun closeDialog(period: String) = analytics?.event(
        screenName = "Управление лимитами",
        eventAction = "Close",
        eventCategory = "Button",
        eventLabel = "Закрыть",
        details = mapOf("CN" to period)
    )

    /**
     * The load event carries no label, only the period detail.
     */
    private fun loadPage(period: String) = analytics?.event(
        screenName = "Управление лимитами",
        eventAction = "Load",
        eventCategory = "Page",
        details = mapOf("CN" to period)
    )

    private fun clickDelete(period: String) = analytics?.event(
        screenName = "Управление лимитами",
        eventAction = "Click",
        eventCategory = "Button",
        eventLabel = "Удалить",
        details = mapOf("CN" to period)
    )
}
