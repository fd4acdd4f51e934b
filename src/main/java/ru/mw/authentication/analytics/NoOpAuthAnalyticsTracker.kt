/*
 * Implements AuthAnalyticsTracker with empty methods, so callers can hold a tracker that records
 * nothing.
 */
package ru.mw.authentication.analytics

import android.accounts.Account

class NoOpAuthAnalyticsTracker : AuthAnalyticsTracker {

    override fun trackPhone(phone: String) {
        // no-op
    }

    override fun trackAccount(account: Account) {
        // no-op
    }

    override fun trackPinError() {
        // no-op
    }
}
