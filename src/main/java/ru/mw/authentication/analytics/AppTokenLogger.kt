/*
 * Records app-token events, such as deletion in system settings, logout, PIN after login and the
 * phone-step lookup, to the LoggerHolder logger. The settings-deletion and phone-step events also
 * go to the analytics tracker through sendEvent. Every method converts its Int and Boolean
 * arguments to strings before they go into maps or analytics fields. The class holds no state and
 * reads the global holders on each call.
 */
package ru.mw.authentication.analytics

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.logger.LoggerHolder
import ru.mw.utils.AppHolder

class AppTokenLogger {

    /**
     * Sends the same count to both sinks, but only the logger event receives scenario.
     */
    fun logDeleteInSystemSettings(scenario: String, count: Int) {
        sendEvent(
                category = "Android settings",
                action = "Delete",
                label = "kept token",
                value = "deleted in system settings",
                param2 = count.toString(),
                param5 = null,
                param6 = null
        )
        LoggerHolder.getLogger().logEvent(
                "AppToken Delete In System Settings",
                mapOf("scenario" to scenario, "count" to count.toString())
        )
    }

    /**
     * The failure path writes only to the logger, with the throwable and the same scenario and
     * count extras; no analytics event is sent.
     */
    fun logDeleteInSystemSettingsError(error: Throwable, scenario: String, count: Int) {
        LoggerHolder.getLogger().logErrorWithExtras(
                "AppToken Delete In System Settings Exception",
                "Error While Reset User",
                error,
                mapOf("scenario" to scenario, "count" to count.toString())
        )
    }

    /**
     * Goes to the logger only. Note that clearCompletely is reported under the key
     * deleteCompletely.
     */
    fun logUserLogout(
            scenario: String,
            clearCompletely: Boolean,
            tokensBefore: Int,
            tokensAfter: Int,
            currentCleared: Boolean
    ) {
        LoggerHolder.getLogger().logEvent(
                "AppToken User Logout",
                mapOf(
                        "scenario" to scenario,
                        "deleteCompletely" to clearCompletely.toString(),
                        "countBefore" to tokensBefore.toString(),
                        "countAfter" to tokensAfter.toString(),
                        "currentCleared" to currentCleared.toString()
                )
        )
    }

    /**
     * Goes to the logger only, with the scenario and the token count.
     */
    fun logPinAfterLogin(scenario: String, count: Int) {
        LoggerHolder.getLogger().logEvent(
                "AppToken Pin After Login",
                mapOf("scenario" to scenario, "count" to count.toString())
        )
    }

    /**
     * Logs to both sinks. The analytics action comes from found: true gives "found", false gives
     * "not found".
     */
    fun logPhoneStep(scenario: String, found: Boolean, count: Int) {
        LoggerHolder.getLogger().logEvent(
                "AppToken PhoneStep Scenario",
                mapOf(
                        "scenario" to scenario,
                        "foundToken" to found.toString(),
                        "count" to count.toString()
                )
        )
        sendEvent(
                category = "PhoneStep",
                action = if (found) "found" else "not found",
                label = "kept token",
                value = null,
                param2 = count.toString(),
                param5 = null,
                param6 = null
        )
    }

    /**
     * Packs the fields into an ExpandedAnalyticsItem by position: category, action, label, value,
     * param2, two nulls, param5, two nulls, then param6, eleven arguments in all. It tracks the
     * item with the application context from AppHolder.
     */
    private fun sendEvent(
            category: String?,
            action: String?,
            label: String?,
            value: String?,
            param2: String?,
            param5: String?,
            param6: String?
    ) {
        AnalyticsHolder.getTracker().trackWithContext(
                AppHolder.getApplication(),
                ExpandedAnalyticsItem(
                        category,
                        action,
                        label,
                        value,
                        param2,
                        null,
                        null,
                        param5,
                        null,
                        null,
                        param6
                )
        )
    }
}
