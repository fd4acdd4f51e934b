/*
 * Turns screen and button events from the SBP settings, default-bank and identification flows into
 * analytics items, and hands each one to the tracker taken from the application context. Every
 * public method goes through the private sendEvent with a category (a screen name), an action, a
 * label and sometimes a value. For identification screens, ConfirmationPrompt picks the value from
 * the screen type: the prompt title for opens and the button text for clicks.
 */
package ru.mw.sbp.analytics

import app.config.AppContextHolder
import ru.mw.analytics.modern.AnalyticsTrackerProvider
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.sbp.identification.SbpIdentScreenType

class SbpAnalytics {

    fun trackScreenButtonClick(screenType: SbpIdentScreenType) {
        // The click sends the button text, not the title, so an UPDATE_VERIFIED screen sends the
        // UPDATE button text.
        val customDimensionData = ConfirmationPrompt.forScreenType(screenType).button
        sendEvent(settingsScreenName, "Click", "Button", customDimensionData)
    }

    fun trackScreenOpen(screenType: SbpIdentScreenType) {
        val prompt = ConfirmationPrompt.forScreenType(screenType)
        // Open events carry the prompt title, so opens and clicks on one screen type differ only
        // in action, label and value.
        sendEvent(settingsScreenName, "Open", "Page", prompt.title)
    }

    fun trackOpenSbpC2bSubscriptions(){
        // Uses the same category, action and label as trackScreenButtonClick, but sends a fixed
        // value instead of prompt text.
        sendEvent(settingsScreenName, "Click", "Button","openSbpC2bSubscriptions")
    }

    /**
     * No value is passed, so the fourth field takes its default of null.
     */
    fun trackSettingsSwitchOff() = sendEvent(settingsScreenName, "Switch", "Off")

    fun trackOutgoingConfirmationClick() = sendEvent(outgoingPaymentsScreenName, "Click", "Button")

    fun trackDefaultBankConfirmationOpen() = sendEvent(defaultBankScreenName, "Open", "Page")

    /**
     * The application context must implement AnalyticsTrackerProvider, or this cast throws
     * ClassCastException. The fifth AnalyticsItem field is always sent as null.
     */
    private fun sendEvent(eventCategory : String, screenEventAction : String, screenEventLabel : String, screenEventValue : String? = null) {
        // The same context is cast to get the tracker and is also passed on to trackWithContext.
        val context = AppContextHolder.context
        (context as AnalyticsTrackerProvider).getTracker().trackWithContext(context, AnalyticsItem(eventCategory, screenEventAction, screenEventLabel, screenEventValue, null))
    }

    /**
     * The category is written inline here rather than taken from a companion constant.
     */
    fun trackBankChangeFaqOpen() = sendEvent("Смена банка: FAQ", "Open", "Page")

    fun trackOutgoingConfirmationOpen() = sendEvent(outgoingPaymentsScreenName, "Open", "Page")

    fun trackDefaultBankConnectedOpen() = sendEvent("Банк по умолчанию в СБП подключен", "Open", "Page")

    fun trackDefaultBankSmsOpen() = sendEvent(defaultBankSmsScreenName, "Open", "Page")

    fun trackSettingsOpen() = sendEvent(settingsScreenName, "Open", "Page")

    /**
     * The label names the action target instead of the generic "Button" used by the other clicks.
     */
    fun trackDefaultBankSmsResend() = sendEvent(defaultBankSmsScreenName, "Click", "resend")

    fun trackConfirmationCodeCheck() = sendEvent(defaultBankSmsScreenName, "Click", "checkConfirmationCode")

  /**
   * Screen names used as event categories; settingsScreenName is shared by the settings screen and
   * the identification prompts.
   */
  companion object {

    private const val settingsScreenName = "SBP Settings"
    private const val defaultBankSmsScreenName = "SBP банк по умолчанию смс"
    private const val outgoingPaymentsScreenName = "SBP outgoing payments confirmation"
    private const val defaultBankScreenName = "SBP default bank confirmation"

  }

  /**
   * Supplies the title and button text that are sent as event values for identification screens.
   */
  private enum class ConfirmationPrompt(val title: String, val button: String) {
    UPDATE("Требуется обновить данные", "Обновить данные"),
    INPUT("Требуется ввести данные", "Ввести данные");

    companion object {
      /**
       * UPDATE_FULL and UPDATE_VERIFIED map to UPDATE, and any other SbpIdentScreenType value
       * falls through else to INPUT.
       */
      fun forScreenType(screenType: SbpIdentScreenType): ConfirmationPrompt {
        return when (screenType) {
          SbpIdentScreenType.UPDATE_FULL, SbpIdentScreenType.UPDATE_VERIFIED -> UPDATE
          else -> INPUT
        }
      }
    }
  }
}
