/*
 * Turns unbind-screen view model actions into KNWalletAnalytics events, all under the single
 * unbind start-flow name. Because analytics is nullable, each call goes through the ?. operator
 * and does nothing when no analytics is given.
 */
package app.cards.brabenor

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel

class BrabeNorUnbindAnalytics(val analytics: KNWalletAnalytics?) {
    val clickAction = "Click"
    val openAction = "Open"
    private val unbindStartName = "Visa Alias - Отвязать карту - Начало флоу"

    val buttonCategory = "Button"
    val pageCategory = "Page"


    private fun unbindFlowClose() {
        analytics?.event(unbindStartName, clickAction, buttonCategory,"Закрыть")
    }

    private fun unbindFlowUnbind() {
        analytics?.event(unbindStartName,clickAction, buttonCategory,"Отвязать")
    }

    private fun unbindFlowOpened() {
        analytics?.event(unbindStartName, openAction, pageCategory)
    }

    /**
     * OpenScreenAction sends the page Open event, UnbindAction a click labelled "Отвязать", and
     * ShowInfoAction a click with the "Закрыть" label.
     */
    fun handleAction(action: BrabeNorUnbindViewModel.Action) {
        when(action) {
            BrabeNorUnbindViewModel.Action.OpenScreenAction -> unbindFlowOpened()
            BrabeNorUnbindViewModel.Action.UnbindAction -> unbindFlowUnbind()
            BrabeNorUnbindViewModel.Action.ShowInfoAction -> unbindFlowClose()
        }
    }
}
