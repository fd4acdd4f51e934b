/*
 * Turns downgrade-status screen events into analytics calls: result pages, errors, button and
 * dialog clicks, page opens and screen names each become one event on the injected tracker. Button
 * and dialog actions and results are first mapped to label text by private when expressions, then
 * sent as eventLabel or eventValue. When the tracker is null every method does nothing, so callers
 * need no null checks.
 */
package downgrade.analytics

import ru.mw.common.analytics.EventCategory
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.identification.downgradestatus.viewmodel.Action
import ru.mw.common.identification.downgradestatus.viewmodel.ButtonAction
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusResult

class DowngradeStatusAnalytics(private val analytics: KNWalletAnalytics?) {
    /**
     * Maps each button action to one label constant; because the when is an expression it must
     * cover every value, so a new ButtonAction fails compilation until a branch is added here.
     */
    private fun getActionLabel(action: ButtonAction) =
        when (action) {
            ButtonAction.Retry -> DowngradeStatusStrings.CLOSE
            ButtonAction.GoBack -> DowngradeStatusStrings.VIEW_LIMITS
            ButtonAction.Confirm -> DowngradeStatusStrings.TO_MAIN
            ButtonAction.Open -> DowngradeStatusStrings.TO_PAYMENT_HISTORY
            ButtonAction.Continue -> DowngradeStatusStrings.TO_PAYMENTS_AND_TRANSFERS
            ButtonAction.Skip -> DowngradeStatusStrings.TOP_UP_WALLET
            ButtonAction.Dismiss -> DowngradeStatusStrings.TRY_AGAIN
            ButtonAction.Share -> DowngradeStatusStrings.TO_CARDS
        }

    /**
     * Dialog counterpart of getActionLabel; CLOSE is shared with the button labels, so a dialog
     * click and a button click can report the same eventLabel.
     */
    private fun getDialogActionLabel(action: Action) =
        when (action) {
            Action.Close -> DowngradeStatusStrings.MAIN_STATUS
            Action.Load -> DowngradeStatusStrings.CLOSE
            Action.Retry -> DowngradeStatusStrings.DOWNGRADE_ACTION
            Action.Submit -> DowngradeStatusStrings.CLOSE_ERROR_DIALOG
        }

    private fun getResultName(downgradeStatus: DowngradeStatusResult) =
        when (downgradeStatus) {
            DowngradeStatusResult.DowngradeNotAvailable -> "DowngradeNotAvailable"
            is DowngradeStatusResult.Fail -> "Fail"
            DowngradeStatusResult.InProgress -> "InProgress"
            DowngradeStatusResult.Success -> "Success"
        }

    fun trackDowngradeResult(downgradeStatus: DowngradeStatusResult) {
        // Only a Fail carries an error code; for any other result the safe cast gives null, params
        // stays null and the event goes out without details. Example: a Fail whose errorCode is E
        // sends eventValue "Fail" with details mapping EventCategory.CN.value to E.
        val errorCode = (downgradeStatus as? DowngradeStatusResult.Fail)?.errorCode
        val params = errorCode?.let { mapOf(EventCategory.CN.value to it) }
        analytics?.event(
            eventAction = "Open",
            eventCategory = "Page",
            eventValue = getResultName(downgradeStatus),
            details = params
        )
    }

    fun trackError(errorString: String) {
        analytics?.event(
            eventAction = "Show",
            eventCategory = "Error",
            eventLabel = errorString
        )
    }

    fun trackButtonClick(action: ButtonAction) {
        analytics?.event(
            eventAction = "Click",
            eventCategory = "Button",
            eventLabel = getActionLabel(action)
        )
    }

    fun trackDialogButtonClick(action: Action) {
        analytics?.event(
            eventAction = "Click",
            eventCategory = "Button",
            eventLabel = getDialogActionLabel(action)
        )
    }

    /**
     * Uses the same action and category as trackDowngradeResult, so the two events differ only by
     * eventValue, which is null here unless a source is passed.
     */
    fun trackPageOpened(source: String? = null) {
        analytics?.event(
            eventAction = "Open",
            eventCategory = "Page",
            eventValue = source
        )
    }

    fun setScreenName(name: String) {
        analytics?.setScreenName(name)
    }
}
