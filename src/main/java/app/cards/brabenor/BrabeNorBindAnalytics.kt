/*
 * Reports each step of the Visa Alias card-binding flow to KNWalletAnalytics by turning
 * AliasAnalytics callbacks into event calls. Every event carries one of three stage names (start,
 * error, success). Screen displays send the Open action with the Page category, while taps send
 * Click with the Button category plus a fourth string naming the button. The class keeps no state
 * beyond these constant strings, so callbacks can be called in any order.
 */
package app.cards.brabenor

import ru.mw.common.analytics.wallet.KNWalletAnalytics

class BrabeNorBindAnalytics(val analytics: KNWalletAnalytics): AliasAnalytics {
    val clickAction = "Click"
    val openAction = "Open"

    val buttonCategory = "Button"
    val pageCategory = "Page"

    /**
     * Stage names: the start* and bindClicked callbacks use bindStartName, the error* callbacks
     * bindErrorName, and the ok* callbacks bindSuccessName.
     */
    private val bindStartName = "Visa Alias - Привязать карту - Начало флоу"
    private val bindErrorName = "Visa Alias - Привязать карту - Ошибка привязки"
    private val bindSuccessName = "Visa Alias - Привязать карту - Успешная привязка"


    override fun startShown() {
        analytics.event(bindStartName, openAction, pageCategory)
    }

    /**
     * Sends the same "На главную" label as errorCancelClicked; only the stage name tells the two
     * apart.
     */
    override fun okCancelClicked() {
        analytics.event(bindSuccessName, clickAction,buttonCategory, "На главную")
    }

    override fun okOpenClicked() {
        analytics.event(bindSuccessName, clickAction, buttonCategory, "Вернуться к карте")
    }

    override fun okCloseClicked() {
        analytics.event(bindSuccessName, clickAction,buttonCategory,"Закрыть")
    }

    override fun errorCloseClicked() {
        analytics.event(bindErrorName, clickAction,buttonCategory,"Закрыть")
    }

    override fun errorOpenClicked() {
        analytics.event(bindErrorName, clickAction,buttonCategory,"Вернуться к карте")
    }

    override fun bindClicked() {
        analytics.event(bindStartName, clickAction,buttonCategory,"Привязать")
    }

    override fun okShown() {
        analytics.event(bindSuccessName, openAction, pageCategory)
    }

    override fun errorShown() {
        analytics.event(bindErrorName, openAction, pageCategory)
    }

    override fun startCloseClicked() {
        analytics.event(bindStartName, clickAction,buttonCategory,"Закрыть")
    }

    override fun errorCancelClicked() {
        analytics.event(bindErrorName, clickAction,buttonCategory,"На главную")
    }
}
