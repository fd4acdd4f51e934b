package ru.mw.common.credit.sign.sms

/**
 * The SmsActions used when no analytics client is given: every event is dropped. Written for the
 * build from its callers (SignViewModel, SignContractModel, SignConditionFinalScreenViewModel).
 */
class NoOpSmsSender : SmsActions {
    override fun onFaqClicked() = Unit
    override fun onPhoneSwitchChanged(isPhone: Boolean) = Unit
    override fun onResendCodeClicked() = Unit
    override fun onCalculatorOpened() = Unit
    override fun onBankSelectionOpened() = Unit
    override fun onSignContractClicked() = Unit
    override fun onMainScreenClicked() = Unit
    override fun onOtpCloseClicked() = Unit
    override fun onTypeSelected(type: String) = Unit
    override fun onAgreementClosed() = Unit
    override fun onOtpOpened() = Unit
    override fun onLinkClicked(url: String) = Unit
    override fun onPhoneInputOpened() = Unit
    override fun onMicroloanAgreementClicked() = Unit
    override fun onFinalOpened() = Unit
    override fun onContinueClicked() = Unit
    override fun onFinalCloseClicked() = Unit
}
