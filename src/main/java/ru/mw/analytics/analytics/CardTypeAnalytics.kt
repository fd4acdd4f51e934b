/*
 * Sends two named events through NamedAnalyticsEventDispatcher: "plastik" carries the qwid pair
 * and the latest card-type pair, and "virtual" carries only the qwid pair. BehaviorSubjects keep
 * the latest pair, so calling setCardType before trackPlastikCard affects what is sent.
 */
package ru.mw.analytics.analytics

import ru.mw.analytics.event.NamedAnalyticsEventDispatcher
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import rx.subjects.BehaviorSubject

class CardTypeAnalytics {

    /**
     * The "uh" preference is read once, when the object is built; later changes to it are not
     * seen.
     */
    private val qwidSubject = BehaviorSubject.create(Utils.newPair("qwid", Utils.getStringPreference(AppHolder.getContext(), "uh")))
    private val cardTypeSubject = BehaviorSubject.create(
            Utils.newPair(cardTypeKey, ""))

    fun trackPlastikCard() {
        NamedAnalyticsEventDispatcher(
                "plastik",
                qwidSubject,
                cardTypeSubject
        ).dispatch()
    }

    fun trackVirtualCard() {
        NamedAnalyticsEventDispatcher(
                "virtual",
                qwidSubject
        ).dispatch()
    }

    fun setCardType(cardType: String?) {
        // Null becomes an empty string, so the pair always holds a string value.
        cardTypeSubject.onNext(Utils.newPair(cardTypeKey, cardType ?: ""))
    }

    companion object {
        private const val cardTypeKey = "type_card"
    }
}
