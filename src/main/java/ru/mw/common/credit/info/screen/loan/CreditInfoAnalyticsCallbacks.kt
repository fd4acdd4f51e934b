/*
 * Reports interactions on the credit info screen to KNWalletAnalytics, with one event call per
 * callback. Button clicks share the screenName, action and target fields and differ only in the
 * Russian label passed last. Link callbacks send "Click" and "Link" with the link or title as the
 * label. Opening the page sends "Open" and "Page" with no label.
 */
package ru.mw.common.credit.info.screen.loan

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class CreditInfoAnalyticsCallbacks(
    val analytics: KNWalletAnalytics
) : CreditInfoCallbacks {

    val screenName = "QMFO: Инфо о кредите"
    val action = "Click"
    val target = "Button"

    override fun onFaqClick() {
        analytics.event(screenName, action, target, "FAQ")
    }

    override fun onDocumentsClick() {
        analytics.event(screenName, action, target, "Документы")
    }

    override fun onRepaymentClick() {
        analytics.event(screenName, action, target, "Погашение")
    }

    /**
     * The link is nullable and goes to the event unchanged as its label, so a null link gives an
     * event without a label value.
     */
    override fun onLinkClick(link: String?) {
        analytics.event(screenName, "Click", "Link", link)
    }

    override fun onSupportChatClick() {
        analytics.event(screenName, action, target, "Чат поддержки")
    }

    override fun onHistoryClick() {
        analytics.event(screenName, action, target, "История")
    }

    override fun onLinkTitleClick(title: String) {
        analytics.event(screenName, "Click", "Link", title)
    }

    override fun onLoanTermsClick() {
        analytics.event(screenName, action, target, "Условия займа")
    }

    /**
     * This is the only call with three arguments, because a page open carries no element label.
     */
    override fun onOpenPage() {
        analytics.event(screenName, "Open", "Page")
    }

    override fun onSupportCallClick() {
        analytics.event(screenName, action, target, "Звонок в поддержку")
    }

}
