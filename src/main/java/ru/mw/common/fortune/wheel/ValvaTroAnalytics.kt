/*
 * Turns each ValvaTroAction into an analytics event under the screen name "Fortune wheel screen",
 * and sends separate open and error events. trackAction builds the operation type, target type and
 * label from three exhaustive when expressions. It adds the last index given to setSelectedIndex
 * as the element value, so an index set once rides along on every later action. When no
 * KNWalletAnalytics is supplied, every tracking call does nothing.
 */
package ru.mw.common.fortune.wheel

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.fortune.wheel.ValvaTroAction.CloseAction
import ru.mw.common.fortune.wheel.ValvaTroAction.DetailsAction
import ru.mw.common.fortune.wheel.ValvaTroAction.FaqAction
import ru.mw.common.fortune.wheel.ValvaTroAction.LoadAction
import ru.mw.common.fortune.wheel.ValvaTroAction.SpinAction
import ru.mw.common.fortune.wheel.ValvaTroAction.ToMainAction
import ru.mw.common.fortune.wheel.ValvaTroAction.ToPaymentsAction
import ru.mw.common.identification.megafon.common.userMessage

class ValvaTroAnalytics (
        private val analytics: KNWalletAnalytics? = null
        ){
    /**
     * Stored as text because it is sent as the element value. It is null until setSelectedIndex is
     * first called and is never cleared afterwards.
     */
    private var selectedIndex: String? = null

    /**
     * This when covers the sealed class exhaustively, so a new ValvaTroAction subtype will not
     * compile until it is mapped here and in the two functions below. LoadAction is the only
     * "Load"; every other action is a "Click".
     */
    private fun getActionType(action: ValvaTroAction): String =
        when (action) {
            is FaqAction -> "Click"
            is CloseAction -> "Click"
            is DetailsAction -> "Click"
            is LoadAction -> "Load"
            is SpinAction -> "Click"
            is ToMainAction -> "Click"
            is ToPaymentsAction -> "Click"
        }

    private fun getTargetType(action: ValvaTroAction): String =
        when (action) {
            is FaqAction -> "Button"
            is CloseAction -> "Button"
            is DetailsAction -> "Button"
            is LoadAction -> "Page"
            is SpinAction -> "Button"
            is ToMainAction -> "Button"
            is ToPaymentsAction -> "Button"
        }

    /**
     * Labels are the visible button captions. LoadAction is a page event, so its label is empty.
     */
    private fun getLabel(action: ValvaTroAction): String =
        when (action) {
            is FaqAction -> "FAQ"
            is CloseAction -> "Закрыть"
            is DetailsAction -> "Подробнее"
            is LoadAction -> ""
            is SpinAction -> "Крутить"
            is ToMainAction -> "На главную"
            is ToPaymentsAction -> "К платежам"
        }

    /**
     * Example: after setSelectedIndex(3), a SpinAction sends ("Fortune wheel screen", "Click",
     * "Button", "Крутить", "3") with no custom map.
     */
    fun trackAction(action: ValvaTroAction) {
        sendEvent("Fortune wheel screen", getActionType(action), getTargetType(action), getLabel(action), selectedIndex)
    }

    fun trackOpen() {
        analytics?.event("Fortune wheel screen", "Open", "Page")
    }

    /**
     * The label is the throwable's userMessage. Like trackOpen, this skips selectedIndex.
     */
    fun trackError(e: Throwable) {
        analytics?.event("Fortune wheel screen", "Show", "Error", e.userMessage)
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index.toString()
    }

    /**
     * All parameters are optional. The only caller, trackAction, never passes customMap, so it is
     * always null here.
     */
    private fun sendEvent(
            screenName: String? = null,
            operationType: String? = null,
            targetType: String? = null,
            elementLabel: String? = null,
            elementValue: String? = null,
            customMap: Map<String, String>? = null
    ) {
        // The ?. drops the event entirely when the class was built without an analytics sink.
        analytics?. let { analytics ->
            analytics.event(screenName, operationType, targetType, elementLabel, elementValue, customMap)
        }
    }


}
