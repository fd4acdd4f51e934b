/*
 * Contract for withdrawal analytics: banner shows, button clicks, and the terms state attached to
 * events.
 */
package ru.mw.tariffs.withdrawal.analytics

import terms.TermsState

interface WithdrawAnalytics {

    fun trackBannerShown(availableAmount: String)

    fun trackButtonClick(buttonTitle: String?, availableAmount: String)

    fun setDto(dto: TermsState)
}
