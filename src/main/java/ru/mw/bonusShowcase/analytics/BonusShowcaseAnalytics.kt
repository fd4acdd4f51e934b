/*
 * Sends analytics events for the bonus showcase screens to the shared tracker, each built as an
 * AnalyticsItem of screen name, category, action, label and value. Most public methods send one
 * fixed event. Two fields hold state: the category from setCategory, sent as the value of
 * element-choice events, and the selected bonus from updateSelectedBonus. onBonusItemClick
 * compares the clicked title with that bonus to pick an event, so updateSelectedBonus should run
 * with each new list before clicks arrive.
 */
package ru.mw.bonusShowcase.analytics

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.bonusShowcase.presenter.BonusItem
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.Diffable

class BonusShowcaseAnalytics {

    /**
     * First BonusItem in the last list given to updateSelectedBonus. While it is null, every click
     * counts as an element choice.
     */
    private var selectedBonus: BonusItem? = null

    /**
     * Last value passed to setCategory; null until then.
     */
    private var category: String? = null

    private fun trackElementChoice(elementTitle: String) {
        sendEvent("Бонус",
                "Choose",
                "Element",
                elementTitle,
                category)
    }

    /**
     * Arguments go to AnalyticsItem in this order. Label and value may be null for events that
     * carry none.
     */
    private fun sendEvent(activityClassName: String,
                          eventCategory: String,
                          eventAction: String,
                          eventLabel: String?,
                          eventValue: String?) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getContext(), AnalyticsItem(
                activityClassName,
                eventCategory,
                eventAction,
                eventLabel,
                eventValue)
        )
    }


    fun onBonusItemClick(bonusItem: BonusItem) {
        // Matches by title alone. Example: for the list [header, "A", "B"], clicking "A" sends the
        // cashback event and clicking "B" sends an element choice labelled "B".
        if (bonusItem.title == selectedBonus?.title) {
            trackCashbackReceived()
        } else {
            trackElementChoice(bonusItem.title)
        }
    }

    fun updateSelectedBonus(data: List<Diffable<*>>) {
        // Skips other Diffable kinds; a list with no BonusItem clears the earlier selection.
        selectedBonus = data.filterIsInstance<BonusItem>().firstOrNull()
    }

    private fun trackCashbackReceived() {
        sendEvent("Бонус",
                "Click",
                "Button",
                "Получено кешбэка",
                null)
    }

    fun trackCategoryChoice(categoryTitle: String) {
        sendEvent("Бонус - категории",
                "Choose",
                "Element",
                categoryTitle,
                null)
    }

    fun trackHowToGetCashbackClick() {
        sendEvent("Бонус",
                "Click",
                "Button",
                "Как получить кешбэк?",
                null)
    }


    fun trackCategoriesClick() {
        sendEvent("Бонус",
                "Click",
                "Button",
                "Категории",
                null)
    }

    fun trackFaqDetailsClick() {
        sendEvent("Бонус - FAQ",
                "Click",
                "Button",
                "Подробнее",
                null)
    }

    /**
     * Sends nothing itself; it only changes later element-choice events.
     */
    fun setCategory(category: String) {
        this.category = category
    }

    fun trackOpenPage() {
        sendEvent("Бонус",
                "Open",
                "Page",
                null,
                null)
    }

    fun trackCategoriesPopupShow() {
        sendEvent("Бонус - категории",
            "Show",
            "Pop - up",
            "Категории",
            null)
    }

    fun trackFaqPageOpen() {
        sendEvent("Бонус - FAQ",
                "Open",
                "Page",
                null,
                null)
    }
}
