/*
 * Forwards authentication events to the AnalyticsDispatcher singleton, using the context given at
 * construction. A phone and an account both become visibility events with the flag set to true.
 * For an account, its name is first reduced with Utils.digitsOnly, so both calls send the same
 * kind of value.
 */
package ru.mw.authentication.analytics

import android.accounts.Account
import android.content.Context

import ru.mw.analytics.AnalyticsDispatcher
import ru.mw.utils.Utils

class ContextAuthAnalyticsTracker(private val context: Context) : AuthAnalyticsTracker {

    override fun trackPhone(phone: String) {
        AnalyticsDispatcher.getInstance().trackVisibility(context, phone, true)
    }

    override fun trackAccount(account: Account) {
        // A null account name is treated as an empty string before digit filtering.
        val phone = Utils.digitsOnly(account.name ?: "")
        AnalyticsDispatcher.getInstance().trackVisibility(context, phone, true)
    }

    override fun trackPinError() {
        // Sends fixed description strings with empty first and last text slots and the flag set to
        // true.
        AnalyticsDispatcher.getInstance().trackSixWithFlag(
                context,
                "",
                "Create Pin for Unauthorized user",
                "Application error state",
                "No 'code' to create pin",
                "",
                true
        )
    }
}
