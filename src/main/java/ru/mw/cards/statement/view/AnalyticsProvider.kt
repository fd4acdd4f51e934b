/*
 * Exposes a ShareFileAnalytics; ShareFileBottomSheet casts the application context to this
 * interface.
 */
package ru.mw.cards.statement.view

interface AnalyticsProvider {
    val analytics: ShareFileAnalytics
}
