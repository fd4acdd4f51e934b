/*
 * Implements every credit info callback with an empty body, so calls through it have no effect. It
 * can be used wherever a CreditInfoCallbacks instance is required.
 */
package ru.mw.common.credit.info.screen.loan

class NoOpCreditInfoCallbacks : CreditInfoCallbacks {

    override fun onFaqClick() {

    }

    override fun onDocumentsClick() {

    }

    override fun onRepaymentClick() {

    }

    override fun onLinkClick(link: String?) {

    }

    override fun onSupportChatClick() {

    }

    override fun onHistoryClick() {

    }

    override fun onLinkTitleClick(title: String) {

    }

    override fun onLoanTermsClick() {

    }

    override fun onOpenPage() {

    }

    override fun onSupportCallClick() {

    }

}
