/*
 * Reports settings-screen analytics events through the shared tracker. Five DTOs arrive
 * independently through the setters, and each setter stores its value and then calls
 * tryReportLoaded. Once all five are present, tryReportLoaded sends a single combined "Loaded"
 * event built from their descriptions, guarded by the loaded flag. Every other method reports one
 * click, open or toggle with fixed category, action and label strings and mostly null details, and
 * all of them go through sendEvent.
 */
package ru.mw.settings.analytic

import profile.dto.CupisReplenishmentResponseDto
import profile.dto.EmailDto
import profile.dto.PriorityPackageDto
import profile.dto.SmsNotificationDto
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.objects.Balance
import ru.mw.utils.AppHolder
import ru.mw.vasSubscription.api.model.VasSubscriptionDto

class SettingsAnalytics {

    /**
     * Set only by tryReportLoaded and never cleared, so the combined event goes out at most once
     * per instance, even if setters later deliver new values.
     */
    private var loaded: Boolean = false

    private var priorityPackage: PriorityPackageDto? = null
    private var smsNotification: SmsNotificationDto? = null
    private var email: EmailDto? = null
    private var vasSubscription: VasSubscriptionDto? = null
    private var cupisReplenishmentResponse: CupisReplenishmentResponseDto? = null

    fun tryReportLoaded() {
        if (!loaded) {
            // The list is built fresh on each call, so the check sees the current values of all
            // five fields.
            val all = listOf(priorityPackage, smsNotification, email, vasSubscription, cupisReplenishmentResponse)
            if (all.isAllNonNull()) {
                loaded = true
                // Detail slots are positional. The priority description goes in detail1 and the
                // SMS description, built together with the priority package, in detail2. Email
                // goes in detail5, the VAS subscription in detail8 and CUPIS in detail9, while
                // detail3, 4, 6 and 7 stay null. The !! operators rely on the check just above.
                sendEvent("Настройки", "Loaded", "Data",
                        describePriority(priorityPackage!!),
                        describeSms(smsNotification!!, priorityPackage!!),
                        null,
                        null,
                        describeEmail(email!!),
                        null,
                        null,
                        describeVasSubscription(vasSubscription!!),
                        describeCupis(cupisReplenishmentResponse!!)
                )
            }
        }
    }

    /**
     * Maps category, action, label and the nine detail strings onto ExpandedAnalyticsItem in the
     * same order. It then tracks that item with the application from AppHolder, and every report
     * method goes through here.
     */
    private fun sendEvent(category: String?,
                          action: String?,
                          label: String?,
                          detail1: String?,
                          detail2: String?,
                          detail3: String?,
                          detail4: String?,
                          detail5: String?,
                          detail6: String?,
                          detail7: String?,
                          detail8: String?,
                          detail9: String?) {
        AnalyticsHolder.getTracker()
                .trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem(
                        category,
                        action,
                        label,
                        detail1,
                        detail2,
                        detail3,
                        detail4,
                        detail5,
                        detail6,
                        detail7,
                        detail8,
                        detail9))
    }

    fun reportLoadError() {
        sendEvent("Настройки: Ошибка", "Open", "Pop-up", "Не удалось получить данные",
                null, null, null, null, null, null, null, null)
    }

    fun reportAgreementCancel() {
        sendEvent("Настройки: Согласие", "Click", "Button", "Отменить",
                null, null, null, null, null, null, null, null)
    }

    fun reportAgreementConnect() {
        sendEvent("Настройки: Согласие", "Click", "Button", "Подключить",
                null, null, null, null, null, null, null, null)
    }

    fun reportWalletRemovalCancel() {
        sendEvent("Настройки - Удаление кошелька", "Click", "Button", "Отменить",
                null, null, null, null, null, null, null, null)
    }

    fun reportWalletRemovalContinue() {
        sendEvent("Настройки - Удаление кошелька", "Click", "Button", "Продолжить",
                null, null, null, null, null, null, null, null)
    }

    fun reportEmailBind() {
        sendEvent("Настройки", "Click", "Button", "Привязать почту",
                null, null, null, null, null, null, null, null)
    }

    fun reportBalance(balance: Balance?) {
        // A missing balance or currency gives an empty string instead of null in detail2, so the
        // click is still recorded, for example when balance is null.
        val currencyCode = balance?.let { it.currency?.currencyCode } ?: ""
        sendEvent("Настройки", "Click", "Button", "Счет по умолчанию",
                currencyCode, null, null, null, null, null, null, null)
    }

    fun reportWalletDelete() {
        sendEvent("Настройки", "Click", "Button", "Удалить кошелек",
                null, null, null, null, null, null, null, null)
    }

    fun reportNotificationsEnable() {
        sendEvent("Настройки", "Click", "Button", "Включить уведомления",
                null, null, null, null, null, null, null, null)
    }

    fun reportDetailsClick() {
        sendEvent("Настройки", "Click", "Button", "Подробнее",
                null, null, null, null, null, null, null, null)
    }

    /**
     * The boolean picks one of two fixed detail2 strings.
     */
    fun reportPriorityPackage(on: Boolean) {
        sendEvent("Настройки", "Click", "Button", "Пакет Приоритет",
                if (on) "Подключен" else "Не подключен", null, null, null, null, null, null, null)
    }

    fun reportSbpClick() {
        sendEvent("Настройки", "Click", "Button", "СБП",
                null, null, null, null, null, null, null, null)
    }

    fun reportMasterPackage(on: Boolean) {
        sendEvent("Настройки", "Click", "Button", "Пакет Orbit Мастер",
                if (on) "Подключен" else "Не подключен",
                null, null, null, null, null, null, null)
    }

    /**
     * Sends no detail at all, so the page open is identified only by its category, action and
     * label.
     */
    fun reportPageOpen() {
        sendEvent("Настройки", "Open", "Page", null,
                null, null, null, null, null, null, null, null)
    }

    fun reportConnectionAgreementOpen() {
        sendEvent("Настройки: Согласие", "Open", "Pop-up", "Согласие на подключение",
                null, null, null, null, null, null, null, null)
    }

    fun reportNoKzPiCancel() {
        sendEvent("Настройки: Нет ПИ КЗ", "Click", "Button", "Отменить",
                null, null, null, null, null, null, null, null)
    }

    fun reportNoKzPiGet() {
        sendEvent("Настройки: Нет ПИ КЗ", "Click", "Button", "Получить",
                null, null, null, null, null, null, null, null)
    }

    fun reportNoKzPiInfo() {
        sendEvent("Настройки: Нет ПИ КЗ", "Open", "Pop-up", "Получите ПИ КЗ",
                null, null, null, null, null, null, null, null)
    }

    /**
     * The action carries the toggle state as On or Off, and the caller's title becomes detail1.
     */
    fun reportSliderToggle(on: Boolean, title: String) {
        sendEvent("Настройки", if (on) "On" else "Off", "Slider", title,
                null, null, null, null, null, null, null, null)
    }

    /**
     * Unlike reportSliderToggle, here the caller supplies the action string directly, and it is
     * passed through unchanged.
     */
    fun reportTransferToTenge(SA_EA: String) {
        sendEvent("Настройки", SA_EA, "Slider", "Перевод выплат на счёт в тенге",
                null, null, null, null, null, null, null, null)
    }

    /**
     * Each setter overwrites its field and retries the combined report, so the order in which the
     * five values arrive does not matter. Whichever value arrives last triggers the event.
     */
    fun setCupisReplenishmentResponse(cupisReplenishmentResponseDto: CupisReplenishmentResponseDto) {
        this.cupisReplenishmentResponse = cupisReplenishmentResponseDto
        tryReportLoaded()
    }

    fun setEmail(emailDto: EmailDto) {
        this.email = emailDto
        tryReportLoaded()
    }

    fun setPriorityPackage(priorityPackageDto: PriorityPackageDto) {
        this.priorityPackage = priorityPackageDto
        tryReportLoaded()
    }

    fun setSmsNotification(smsNotificationDto: SmsNotificationDto) {
        this.smsNotification = smsNotificationDto
        tryReportLoaded()
    }

    fun setVasSubscription(webMasterDto: VasSubscriptionDto) {
        this.vasSubscription = webMasterDto
        tryReportLoaded()
    }
}
