package ru.mw.common.sbp.me2meReplenishment.common

import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel.SbpReplenishSelectBankViewModel

/**
 * Actions sent from the SBP replenishment screens. Each nested sealed group belongs to one screen,
 * so a handler can match a whole group exhaustively.
 */
sealed class SbpReplenishAction {

    /**
     * Exit from the main screen is kept apart from MainReplenish.
     */
    sealed class Navigation : SbpReplenishAction() {
        /**
         Нажатие по крестику в основном интерфейсе пополнения
         */
        object ClickExit : Navigation()
    }

    /**
     * Main form actions. MoneyInput carries the entered text as is, not a parsed amount.
     */
    sealed class MainReplenish : SbpReplenishAction() {
        /**
         Загрузка основного интерфейса
         */
        object Load : MainReplenish()

        /**
         Выбрали банк со своего телефона
         */
        data class SelectBank(val selected: SbpMemberDto) : MainReplenish()

        /**
         Ввели сумму для пополнения
         */
        data class MoneyInput(val amount: String) : MainReplenish()

        /**
         Нажатие кнопки Выбрать, чтобы выбрать банк для осуществления СБП перевода
         */
        object ClickSelect : MainReplenish()

        /**
         Нажатие кнопки Пополнить
         */
        object ClickReplenish : MainReplenish()
    }

    /**
     * Sender bank list actions. Search carries the query text as typed.
     */
    sealed class SelectSenderBank : SbpReplenishAction() {
        /**
         Загрузка списка банков для пополнения
         */
        object ShowBanks : SelectSenderBank()

        /**
         Нажатие по крестику в поиске
         */
        object CrossAction : SelectSenderBank()

        /**
         Нажатие на конкретный банк
         */
        data class Select(val selected: SbpReplenishSelectBankViewModel.Bank) : SelectSenderBank()

        /**
         Поиск банков
         */
        data class Search(val text: String) : SelectSenderBank()

        /**
         Остановка поиска банков
         */
        object StopSearch : SelectSenderBank()

        /**
         Нажатие на ссылку СБП
         */
        object ClickSbpLink : SelectSenderBank()
    }

    /**
     * Result screen actions. ClickOk is sent only when the result is an error.
     */
    sealed class ReplenishResult : SbpReplenishAction() {
        /**
         Отображение результата
         */
        object ShowResult : ReplenishResult()

        /**
         Нажатие кнопки Понятно, если ошибка
         */
        object ClickOk : ReplenishResult()

        /**
         Нажатие по крестику на экране результата
         */
        object ClickCross : ReplenishResult()

        /**
         Нажатие кнопки Проверить в интерфейсе другого банка
         */
        object ClickCheckInOtherBank : ReplenishResult()
    }
}
