/*
 * Sends "Мои данные" analytics events through the shared tracker, passing the application as
 * context. The setters remember the last value and send a "Loaded" event only when a new value
 * differs from it. The stored identification pair is reused by trackItem, so click events carry it
 * only after setIdentification has been called.
 */
package ru.mw.mydata.analytics

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class MyDataAnalytics {
    /**
     * first is sent as extraInfo and second as customSegment.
     */
    private var identification: Pair<String?, String?>? = null
    private var nickname: String? = null
    /**
     * Starts false, so an initial setEmailLinked(false) sends no event.
     */
    private var emailLinked: Boolean = false

    private fun sendEvent(eventCategory: String?,
                          eventAction: String?,
                          eventLabel: String?,
                          eventValue: String?,
                          extraInfo: String?,
                          threadId: String?,
                          appId: String?,
                          customSegment: String?,
                          customMetric: String?,
                          abConfig: String?) {
        // All ten values are passed positionally into ExpandedAnalyticsItem in this order.
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem(
                eventCategory, eventAction, eventLabel, eventValue, extraInfo,
                threadId, appId, customSegment, customMetric, abConfig
        ))
    }

    fun setEmailLinked(emailLinked: Boolean) {
        if (this.emailLinked != emailLinked) {
            this.emailLinked = emailLinked
            sendEvent("Мои данные", "Loaded", "Data", "Почта", getEmailLinkedText(emailLinked), null, null, null, null, null)
        }
    }

    fun setIdentification(identification: Pair<String?, String?>) {
        // Pair equality compares both components, so a change in either one sends an event.
        if (this.identification != identification) {
            this.identification = identification
            sendEvent("Мои данные", "Loaded", "Data", "Идентификация", this.identification!!.first, null, null, this.identification!!.second, null, null)
        }
    }

    fun setNickname(nickname: String?) {
        // The stored value is compared through getNickname, so a stored null counts as "Нет ника".
        // A null argument counts as "Нет ника" too, so it is sent only when the value changes.
        if (this.getNickname() != (nickname ?: "Нет ника")) {
            this.nickname = nickname
            // The raw nickname is sent. Changing from "neo" to null therefore sends a null extra
            // value, not "Нет ника".
            sendEvent("Мои данные", "Loaded", "Data", "Никнейм", this.nickname, null, null, null, null, null)
        }
    }

    private fun getEmailLinkedText(linked: Boolean): String {
        return if (linked) {
            "Почта привязана"
        } else {
            "Почта не привязана"
        }
    }

    private fun getNickname(): String {
        return nickname ?: "Нет ника"
    }

    /**
     * Before setIdentification, both the extra info and the custom segment are null.
     */
    fun trackItem(itemName: String) {
        sendEvent("Мои данные", "Click", "Button", itemName,
                identification?.first, null, null, identification?.second, null, null
        )
    }

    fun trackPageOpen() {
        sendEvent("Мои данные", "Open", "Page", null, null, null, null, null, null, null
        )
    }

}
