/*
 * Maps user lifecycle events to AnalyticsDispatcher calls made with the context given at
 * construction. setUser also subscribes to AuthAnalytics events from the modern tracker, and each
 * event delivered is given the current country code. Login, logout, block state and user type each
 * map to exactly one dispatcher method.
 */
package ru.mw.authentication.analytics

import android.content.Context

import ru.mw.analytics.AnalyticsDispatcher
import ru.mw.analytics.analytics.AuthAnalytics
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2
import ru.mw.analytics.modern.Impl.AnalyticsHolder

class ContextUserEventTracker(private val context: Context) : UserEventTracker {

    /**
     * Each call makes a new subscription that is not kept, so after repeated calls every
     * AuthAnalytics event reaches applyPhoneNumber once per subscription.
     */
    override fun setUser(userName: String) {
        AnalyticsDispatcher.getInstance().trackTap(context, userName)
        AnalyticsHolder.getTracker().observeEvents(AuthAnalytics::class.java)
                .subscribe { analytics -> applyPhoneNumber(analytics) }
    }

    override fun trackUserState(userName: String, unblock: Boolean) {
        // The unblock argument is passed straight through as the dispatcher flag.
        AnalyticsDispatcher.getInstance().trackSetFlag(context, userName, unblock)
    }

    override fun trackUserLogout(userName: String) {
        AnalyticsDispatcher.getInstance().trackCancel(context, userName)
    }

    override fun trackUserLogin(userName: String) {
        AnalyticsDispatcher.getInstance().trackReset(context, userName)
    }

    override fun trackUserType(userType: String, userName: String) {
        // The dispatcher receives userType before userName.
        AnalyticsDispatcher.getInstance().trackPairY(context, userType, userName)
    }

    private fun applyPhoneNumber(analytics: AuthAnalytics) {
        // The country code is read when each event arrives, not when the subscription is made.
        val number = PhoneNumberUtils2.getCountryCode()
        analytics.reportCountryCode(number)
    }
}
