/*
 * Reports the unbind-result screen's actions to KNWalletAnalytics. The success or error event name
 * is chosen once, from the result flag passed at construction. handleAction maps each view model
 * action to either a page Open event or a button Click event with a label. A null analytics turns
 * every call into a no-op.
 */
package app.cards.brabenor

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel

class BrabeNorUnbindResultAnalytics(private val isSuccess: Boolean?, val analytics: KNWalletAnalytics?) {
    val openAction = "Open"
    val clickAction = "Click"

    val buttonCategory = "Button"
    val pageCategory = "Page"

    private val successName = "Visa Alias - Отвязать карту - Успешная отвязка"
    private val errorName = "Visa Alias - Отвязать карту - Ошибка отвязки"

    /**
     * resultName's initializer reads this during construction; since isSuccess is a val, the
     * chosen name never changes afterwards, e.g. false yields errorName for every event.
     */
    val success: Boolean? get() = isSuccess

    // Unknown result (null) is reported as an error
    private val resultName = if (success == true) successName else errorName

    private fun resultClose() {
        analytics?.event(resultName, clickAction, buttonCategory,"Закрыть")
    }

    private fun resultBackToCard() {
        analytics?.event(resultName, clickAction, buttonCategory,"Вернуться к карте")
    }

    private fun resultToMain() {
        analytics?.event(resultName, clickAction, buttonCategory,"На главную")
    }

    private fun resultOpened() {
        analytics?.event(resultName, openAction, pageCategory)
    }

    /**
     * ShowResultAction sends the page Open event, while the three return and close actions send
     * Click events that differ only in their fourth label argument.
     */
    fun handleAction(action: BrabeNorUnbindResultViewModel.Action) {
        when(action) {
            BrabeNorUnbindResultViewModel.Action.ShowResultAction -> resultOpened()
            BrabeNorUnbindResultViewModel.Action.ReturnToCardAction -> resultBackToCard()
            BrabeNorUnbindResultViewModel.Action.ReturnToMainAction -> resultToMain()
            BrabeNorUnbindResultViewModel.Action.CloseAction -> resultClose()
        }
    }
}
