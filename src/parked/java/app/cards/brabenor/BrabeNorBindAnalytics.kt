package app.cards.brabenor

import ru.mw.common.analytics.wallet.KNWalletAnalytics

/**
 * Each bind screen reports Open with the Page category when shown, and Click with the Button
 * category plus the button's label when tapped.
 */
class BrabeNorBindAnalytics(val analytics: KNWalletAnalytics): AliasAnalytics {
    val clickAction = "Click"
    val openAction = "Open"

    val buttonCategory = "Button"
    val pageCategory = "Page"

    /**
     * These names and the button labels are sent verbatim, so editing the text changes the
     * reported events.
     */
    private val bindStartName = "Visa Alias - Привязать карту - Начало флоу"
    private val bindErrorName = "Visa Alias - Привязать карту - Ошибка привязки"
    private val bindSuccessName = "Visa Alias - Привязать карту - Успешная привязка"


    override fun bindStartOpened() {
        analytics.event(bindStartName, openAction, pageCategory)
    }

    /**
     * Only the button label separates these click events on the same screen.
     */
    override fun bindSuccessToMain() {
        analytics.event(bindSuccessName, clickAction,buttonCategory, "На главную")
    }

    override fun bindSuccessBackToCard() {
        analytics.event(bindSuccessName, clickAction, buttonCategory, "Вернуться к карте")
    }

    override fun bindSuccessClose() {
        analytics.event(bindSuccessName, clickAction,buttonCategory,"Закрыть")
    }

    override fun bindErrorClose() {
        analytics.event(bindErrorName, clickAction,buttonCategory,"Закрыть")
    }

    override fun bindErrorBackToCard() {
        analytics.event(bindErrorName, clickAction,buttonCategory,"Вернуться к карте")
    }

    override fun bindStartBind() {
        analytics.event(bindStartName, clickAction,buttonCategory,"Привязать")
    }

    override fun bindSuccessOpened() {
        analytics.event(bindSuccessName, openAction, pageCategory)
    }

    override fun bindErrorOpened() {
        analytics.event(bindErrorName, openAction, pageCategory)
    }

    override fun bindStartClose() {
        analytics.event(bindStartName, clickAction,buttonCategory,"Закрыть")
    }

    override fun bindErrorToMain() {
        analytics.event(bindErrorName, clickAction,buttonCategory,"На главную")
    }
}
