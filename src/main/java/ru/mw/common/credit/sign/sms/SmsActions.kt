package ru.mw.common.credit.sign.sms

/**
 * Each callback matches one user step in contract signing; SmsAnalyticsTracker turns each into
 * exactly one analytics event.
 */
interface SmsActions {
    /**
     * Called when a bank is picked in the bank list, before it is recorded; the senders keep no
     * state, so there is nothing to clear.
     */
    fun reset() {}

    fun onFaqClicked()
    fun onPhoneSwitchChanged(isPhone: Boolean)
    fun onResendCodeClicked()
    fun onCalculatorOpened()
    fun onBankSelectionOpened()
    fun onSignContractClicked()
    fun onMainScreenClicked()
    fun onOtpCloseClicked()
    fun onTypeSelected(type: String)
    fun onAgreementClosed()
    fun onOtpOpened()
    fun onLinkClicked(url: String)
    fun onPhoneInputOpened()
    fun onMicroloanAgreementClicked()
    fun onFinalOpened()
    fun onContinueClicked()
    fun onFinalCloseClicked()
}
