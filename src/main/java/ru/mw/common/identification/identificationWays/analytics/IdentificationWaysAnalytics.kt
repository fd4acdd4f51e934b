/*
 * Sends analytics events for the identification ways screen to an optional wallet analytics sink.
 * logOpenPage should run first, because it sets the screen name and startsFrom that later events
 * read. logPageLoad sets the screen level that action and pop-up events use as their label. Every
 * public method goes through sendEvent, and every event carries startsFrom under the "CN" key.
 */
package ru.mw.common.identification.identificationWays.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.megafon.common.isQIWIServicesError

class IdentificationWaysAnalytics(
    private val walletAnalytics: KNWalletAnalytics?,
    private val finalReplicatedRepo: EvviVanFinalReplicatedDataHolder?,
) {

    /**
     * Stays null until logOpenPage runs, so any event sent before that has a null screen.
     */
    private var screenName: String? = null
    private var screenLevel: String? = null
    /**
     * Stays empty until logOpenPage copies it from the identification info.
     */
    private var startsFrom: String = ""

    /**
     * Only an explicit true adds the suffix; both false and null give an empty string.
     */
    private fun getExpiredAnalyticsSuffix(passportExpired: Boolean?) =
        when (passportExpired) {
            true -> "_expired"
            else -> ""
        }

    fun logPageLoad(level: String?, passportExpired: Boolean?) {
        // Concatenating a nullable String turns a null level into the text "null", and "1" with an
        // expired passport becomes "1_expired".
        screenLevel = level + getExpiredAnalyticsSuffix(passportExpired)
        sendEvent(screenName, "Load", "Page", null, screenLevel, mapOf("CN" to startsFrom))
    }

    fun logAction(action: IdentificationWaysAction) {
        // Actions flagged as not for analytics are dropped before any mapping or sending.
        if (!action.sendToAnalytics) return
        // The three when expressions have no else branch, so each must list every action case, and
        // a new action needs a branch in all three. CloseNavigation and OpenSupport get an empty
        // click type here.
        val clickType = when (action) {
            IdentificationWaysAction.NavigationAction.CloseNavigation -> {
                ""
            }
            IdentificationWaysAction.NavigationAction.RetryNavigation,
            IdentificationWaysAction.OpenEsiaLogin,
            IdentificationWaysAction.OpenAbout,
            IdentificationWaysAction.OpenManualInput,
            IdentificationWaysAction.OpenForeignCitizen,
            IdentificationWaysAction.OpenRetry,
            IdentificationWaysAction.ShowErrorAlert,
            IdentificationWaysAction.CloseScreen,
            IdentificationWaysAction.BackPressed,
            IdentificationWaysAction.ReloadCatalog,
            IdentificationWaysAction.ReloadData,
            is IdentificationWaysAction.ClickToCitizenOnModalScreen,
            IdentificationWaysAction.OpenTerms,
            IdentificationWaysAction.OpenContacts, -> {
                "Click"
            }
            IdentificationWaysAction.OpenSupport -> {
                ""
            }
        }
        // The case split matches the click type: the same two actions get an empty element type
        // and the rest get "Button".
        val elementType = when (action) {
            IdentificationWaysAction.NavigationAction.CloseNavigation -> {
                ""
            }
            IdentificationWaysAction.NavigationAction.RetryNavigation,
            IdentificationWaysAction.OpenEsiaLogin,
            IdentificationWaysAction.OpenAbout,
            IdentificationWaysAction.OpenManualInput,
            IdentificationWaysAction.OpenForeignCitizen,
            IdentificationWaysAction.OpenRetry,
            IdentificationWaysAction.ShowErrorAlert,
            IdentificationWaysAction.CloseScreen,
            IdentificationWaysAction.BackPressed,
            IdentificationWaysAction.ReloadCatalog,
            IdentificationWaysAction.ReloadData,
            is IdentificationWaysAction.ClickToCitizenOnModalScreen,
            IdentificationWaysAction.OpenTerms,
            IdentificationWaysAction.OpenContacts,
            -> {
                "Button"
            }
            IdentificationWaysAction.OpenSupport -> {
                ""
            }
        }
        // Each action has a fixed title except ClickToCitizenOnModalScreen, whose title comes from
        // the action itself.
        val elementTitle = when (action) {
            IdentificationWaysAction.NavigationAction.CloseNavigation -> "Закрыть"
            IdentificationWaysAction.NavigationAction.RetryNavigation -> "Попробовать еще раз"
            IdentificationWaysAction.OpenEsiaLogin -> "Закрыть"
            IdentificationWaysAction.OpenAbout -> "Через Госуслуги"
            IdentificationWaysAction.OpenManualInput -> "Ввести данные вручную"
            IdentificationWaysAction.OpenForeignCitizen -> "Онлайн через сотового оператора"
            IdentificationWaysAction.OpenRetry -> "В офисе оффлайн"
            IdentificationWaysAction.ShowErrorAlert -> "Закрыть"
            IdentificationWaysAction.CloseScreen -> "Об Основном статусе"
            IdentificationWaysAction.BackPressed -> "О Профессиональном статусе"
            IdentificationWaysAction.ReloadCatalog -> "Закрыть алерт"
            IdentificationWaysAction.ReloadData -> "Я не гражданин РФ"
            is IdentificationWaysAction.ClickToCitizenOnModalScreen -> {
                // The title comes from the action's guideData, so it can differ from one click to
                // the next.
                action.guideData
            }

            IdentificationWaysAction.OpenTerms -> "Для резидентов Казахстана"
            IdentificationWaysAction.OpenContacts -> "С паспортом РФ"
            IdentificationWaysAction.OpenSupport -> ""
        }
        // The arguments go in order: screen, click type as event, element type as category, title
        // as action, and screen level as label.
        sendEvent(
            screenName,
            clickType, elementType,
            elementTitle,
            screenLevel,
            mapOf("CN" to startsFrom)
        )
    }

    fun logError(error: Throwable) {
        // Joins the throwable's cause, message and helper-derived fields into one diagnostic
        // string, which is sent as the event action.
        val text =
            "Cause: ${error.cause}, Message: ${error.message}, UserMessage: ${error.userMessage}, ${
                error.edgeErrorCode
            }, " +
                    "${error.isQIWIServicesError}, toString: $error"
        // The user-facing failure text goes in "CM4", alongside the usual "CN".
        val customMap = mapOf("CN" to startsFrom, "CM4" to "Не удалось загрузить данные")
        sendEvent(screenName, "Show", "Error", text, null, customMap)
    }

    fun logOpenPage(
        identificationInfoForAnalytics: IdentificationInfoForAnalytics,
        screenType: String,
    ) {
        // Both fields are set before the map is built, so "CN" holds the new startsFrom value.
        screenName = resolveScreenName(screenType)
        startsFrom = identificationInfoForAnalytics.startsFromForAnalytics
        val customMap = mutableMapOf(
            "CN" to startsFrom,
            "CM" to identificationInfoForAnalytics.providerId,
        ).apply {
            // "CI" is added only when the repository and its last action are both non-null and the
            // class has a simple name.
            finalReplicatedRepo?.lastAction?.let { it::class.simpleName }?.let { className ->
                put(
                    "CI",
                    className
                )
            }
        }
        // The label is null because this event does not use screenLevel.
        sendEvent(screenName, "Open", "Page", null, null, customMap)
    }


    fun showUnavailablePopup() {
        val text = "Пока недоступно для вашего оператора"
        // The event is "Show" for the unavailable pop-up, while the payment pop-up below sends
        // "Open".
        sendEvent(screenName, "Show", "Pop-up", text, screenLevel, mapOf("CN" to startsFrom))
    }


    fun showPaymentFailedPopup() {
        val text = "Платёж не улетит("
        sendEvent(screenName, "Open", "Pop-up", text, screenLevel, mapOf("CN" to startsFrom))
    }


    private fun resolveScreenName(screenType: String): String {
        // Both "payment_not_available" and "expired" map to titleDefault, and any unknown type
        // falls back to titlePi.
        val screenName = when (screenType) {
            "default" -> titleDefault
            "payment_not_available" -> titleDefault
            "expired" -> titleDefault
            "kz_full" -> titleKz
            "full" -> titlePi
            "kz_payment_not_available" -> titleKz
            else -> titlePi
        }
        return screenName
    }

    private fun sendEvent(
        screen: String?,
        event: String?,
        event_category: String?,
        event_action: String?,
        event_label: String?,
        custom_map: Map<String, String>?,
    ) {
        // A null walletAnalytics turns every logging method into a no-op.
        walletAnalytics?.event(
            screen,
            event,
            event_category,
            event_action,
            event_label,
            custom_map
        )
    }

    /**
     * The three screen titles that resolveScreenName chooses from.
     */
    companion object {
        private const val titleDefault = "Разводящий экран идентификации"
        private const val titlePi = "Разводящий экран идентификации (ПИ)"
        private const val titleKz = "Разводящий экран идентификации (КЗ)"
    }
}
