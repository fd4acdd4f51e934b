/*
 * Turns each SmsActions callback into a single analytics.event call on the given KNWalletAnalytics
 * and keeps no state of its own. Every event is built from the fixed strings below: a screen
 * title, an action, an element kind and, for every click, a label. reset() is not overridden, so
 * the interface's empty default runs.
 */
package ru.mw.common.credit.sign.sms

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class SmsAnalyticsTracker(
    val analytics: KNWalletAnalytics,
) : SmsActions {
    /**
     * One title per screen: calculator, bank choice, phone input, OTP and final. Changing one
     * renames every event sent for that screen.
     */
    val calculatorTitle = "QMFO: Подпись кредитного договора - Калькулятор"
    val bankTitle = "QMFO: Подпись кредитного договора - Выбор Банка СБП"
    val phoneTitle = "QMFO: Подпись кредитного договора - Ввод номера телефона для СБП"
    val otpTitle = "QMFO: Подпись кредитного договора - OTP"
    val finalTitle = "QMFO: Подпись кредитного договора - Финальный"
    /**
     * Shared action and element-kind values. Opens always pair openAction with pageType, and
     * clicks pair clickAction with one of the other three kinds.
     */
    val openAction = "Open"
    val clickAction = "Click"
    val buttonType = "Button"
    val pageType = "Page"
    val linkType = "Link"
    val switchType = "Switch"
    override fun onFaqClicked() = analytics.event(calculatorTitle, clickAction, buttonType, "FAQ")
    // The sender is left at its default value here
    override fun onPhoneSwitchChanged(isPhone: Boolean) =
        analytics.event(phoneTitle, eventAction = clickAction, eventCategory = switchType, eventLabel = "PhoneSwitch", eventValue = isPhone.toString())
    override fun onResendCodeClicked() = analytics.event(otpTitle, clickAction, buttonType, "Отправить код повторно")
    /**
     * Open events pass only three arguments, with no label.
     */
    override fun onCalculatorOpened() = analytics.event(calculatorTitle, openAction, pageType)
    override fun onBankSelectionOpened() = analytics.event(bankTitle, openAction, pageType)
    override fun onSignContractClicked() = analytics.event(calculatorTitle, clickAction, buttonType, "Подписать договор")
    override fun onMainScreenClicked() = analytics.event(finalTitle, clickAction, buttonType, "На главный экран")
    override fun onOtpCloseClicked() = analytics.event(otpTitle, clickAction, buttonType, "Закрыть")
    /**
     * The caller's type here, and the link url below, are sent unchanged as the label, so their
     * raw text is what analytics receives.
     */
    override fun onTypeSelected(type: String) = analytics.event(otpTitle, clickAction, buttonType, type)
    override fun onAgreementClosed() = analytics.event(calculatorTitle, clickAction, buttonType, "Закрыть")
    override fun onOtpOpened() = analytics.event(otpTitle, openAction, pageType)
    override fun onLinkClicked(url: String) = analytics.event(calculatorTitle, clickAction, linkType, url)
    override fun onPhoneInputOpened() = analytics.event(phoneTitle, openAction, pageType)
    override fun onMicroloanAgreementClicked() = analytics.event(calculatorTitle, clickAction, buttonType, "Договор микрозайма")
    override fun onFinalOpened() = analytics.event(finalTitle, openAction, pageType)
    override fun onContinueClicked() = analytics.event(otpTitle, clickAction, buttonType, "Продолжить")
    override fun onFinalCloseClicked() = analytics.event(finalTitle, clickAction, buttonType, "Закрыть")
}
