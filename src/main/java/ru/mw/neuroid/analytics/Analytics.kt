/*
 * Sends the neuro-identification screen's two tracked events through the shared analytics tracker,
 * each as an AnalyticsItem under one screen name with its own action, category and label.
 */
package ru.mw.neuroid.analytics

import javax.inject.Inject
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

/** The neuro-identification screen's events (NeuroIdentificationFragment), sent as the identification screens send theirs. */
class Analytics @Inject constructor() {

    fun onCloseClicked() = send("Click", "Button", "Закрыть")

    fun onBirthDateChanged() = send("Fill", "Field", "Дата рождения")

    /**
     * The tracker gets the application context from AppHolder, and the item's last field is always
     * null.
     */
    private fun send(action: String, category: String, label: String) = AnalyticsHolder.getTracker()
            .trackWithContext(AppHolder.get(), AnalyticsItem("Подтверждение данных", action, category, label, null))
}
