/*
 * Callbacks for the credit info screen's user actions, implemented here by an analytics reporter
 * and by an empty no-op version.
 */
package ru.mw.common.credit.info.screen.loan

interface CreditInfoCallbacks {

    fun onFaqClick()

    fun onDocumentsClick()

    fun onRepaymentClick()

    fun onLinkClick(link: String?)

    fun onSupportChatClick()

    fun onHistoryClick()

    fun onLinkTitleClick(title: String)

    fun onLoanTermsClick()

    fun onOpenPage()

    fun onSupportCallClick()

}
