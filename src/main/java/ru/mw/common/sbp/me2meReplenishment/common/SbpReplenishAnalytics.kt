/*
 * Turns user actions on the replenishment main, bank selection and result screens into analytics
 * events. Each method matches the action's subtype and returns without sending for actions that
 * only load or show a screen. Otherwise it builds an action type, element type, element name and
 * value, and passes them with the caller's screen name to analytics.event. The only state is the
 * optional analytics sink, so when it is null every call does nothing.
 */
package ru.mw.common.sbp.me2meReplenishment.common

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Money
import ru.mw.common.sbp.me2meReplenishment.replenishResult.viewModel.SBPReplenishResultViewModel

class SbpReplenishAnalytics(
    val analytics: KNWalletAnalytics?
) {

    /**
     * Every branch must keep the same four positions, because the list is destructured by
     * position. With money null, ClickReplenish sends an empty value.
     */
    fun sendMainScreenAction(
        action: SbpReplenishAction,
        screenName: String,
        money: Money?
    ) {
        // actionType, type, element name, value
        val (actionType, type, element, value) = when (action) {
            is SbpReplenishAction.MainReplenish.Load -> {
                // Loading the screen is not reported, and the return skips the event call.
                return
            }
            is SbpReplenishAction.MainReplenish.SelectBank -> {
                // Choosing a bank on the main screen sends nothing from here.
                return
            }
            is SbpReplenishAction.MainReplenish.ClickSelect -> {
                listOf("Click", "Button", "Выберите банк", "")
            }
            is SbpReplenishAction.MainReplenish.MoneyInput -> {
                // The value slot carries the amount typed in the field.
                listOf("Fill", "Field", "Сумма", action.amount)
            }
            is SbpReplenishAction.MainReplenish.ClickReplenish -> {
                listOf("Click", "Button", "Пополнить", money?.value ?: "")
            }
            else -> {
                // Any other main-screen action still sends an event, with all four fields empty.
                listOf("", "", "", "")
            }
        }
        analytics?.event(screenName, actionType, type, element, value)
    }

    /**
     * The value slot is always empty here.
     */
    internal fun sendResultScreenAction(
        action: SbpReplenishAction.ReplenishResult,
        analyticsScreenName: String,
        buttonState: SBPReplenishResultViewModel.ButtonState?
    ) {
        // actionType, type, element name
        val (actionType, type, element) = when (action) {
            is SbpReplenishAction.ReplenishResult.ShowResult -> {
                return
            }
            is SbpReplenishAction.ReplenishResult.ClickOk -> {
                Triple(
                    "Click",
                    "Button",
                    when (buttonState) {
                        is SBPReplenishResultViewModel.ButtonState.Simple -> buttonState.buttonText
                        else -> ""
                    }
                )
            }
            is SbpReplenishAction.ReplenishResult.ClickCross -> {
                Triple("Click", "Button", "Отмена")
            }
            is SbpReplenishAction.ReplenishResult.ClickCheckInOtherBank -> {
                Triple(
                    "Click",
                    "Button",
                    when (buttonState) {
                        is SBPReplenishResultViewModel.ButtonState.Warning -> buttonState.buttonText
                        else -> ""
                    }
                )
            }
            else -> {
                Triple("", "", "")
            }
        }
        analytics?.event(analyticsScreenName, actionType, type, element, "")
    }

    fun sendSelectScreenAction(action: SbpReplenishAction.SelectSenderBank, analyticsScreenName: String) {
        // actionType, type, element name, value
        val (actionType, type, element, value) = when (action) {
            is SbpReplenishAction.SelectSenderBank.ShowBanks -> {
                return
            }
            is SbpReplenishAction.SelectSenderBank.StopSearch -> {
                listOf("Click", "Button", "Отмена поиска", "")
            }
            is SbpReplenishAction.SelectSenderBank.ClickSbpLink -> {
                listOf("Click", "Link", "Нет нужного банка?", "")
            }
            is SbpReplenishAction.SelectSenderBank.Search -> {
                // The search text is sent as the value, so each Search action logs the current
                // query.
                listOf("Fill", "Field", "Поиск", action.text)
            }
            is SbpReplenishAction.SelectSenderBank.CrossAction -> {
                listOf("Click", "Button", "Отмена", "")
            }
            is SbpReplenishAction.SelectSenderBank.Select -> {
                // The chosen member's bankName becomes the element name.
                listOf("Choose", "Element", action.selected.sbpMember.bankName, "")
            }
            else -> {
                // Unmatched selection-screen actions send an event with all fields empty.
                listOf("", "", "", "")
            }
        }
        analytics?.event(analyticsScreenName, actionType, type, element, value)
    }
}
