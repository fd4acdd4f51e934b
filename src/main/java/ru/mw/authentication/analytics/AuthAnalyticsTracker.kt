/*
 * Contract for reporting phone, account and PIN-error events during authentication.
 */
package ru.mw.authentication.analytics

import android.accounts.Account

interface AuthAnalyticsTracker {

    fun trackPhone(phone: String)

    fun trackAccount(account: Account)

    fun trackPinError()
}
