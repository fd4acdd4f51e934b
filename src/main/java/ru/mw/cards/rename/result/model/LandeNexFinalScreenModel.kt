/*
 * Final-screen module for the card-rename result that wires up the header actor and reports
 * analytics for the screen's events. initModule creates the actor on this module's event bus and
 * mailbox, binds it, and then hands it this module, which makes the actor send its header right
 * away. onMessage lets the base class handle every message first and then logs one tracker event
 * for each of three event types, all tagged with the same screen name.
 */
package ru.mw.cards.rename.result.model

import app.finalscreen.events.CloseEvent
import app.finalscreen.events.ExitViaImageEvent
import app.di2.Bindable
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.model.module.FinalScreenModule
import ru.mw.utils.AppHolder
import app.finalscreen.events.CardOrderDoneEvent

class LandeNexFinalScreenModel @Bindable constructor() : FinalScreenModule() {
    override fun initModule() {
        val actor = LandeNexFinalScreenActor(this.eventBus, this.ref)
        this.bindActor(actor)
        actor.setData(this)
    }

    override fun onMessage(message: MessageEvent?) {
        super.onMessage(message)

        // Open events are logged as a page view, and the two close events as button clicks that
        // differ only in label; any other message gets the base handling alone.
        when (message) {
            is CardOrderDoneEvent -> {
                AnalyticsHolder.getTracker().trackEvent(AppHolder.getApplication(), "Open", mapOf(
                    TrackingParam.ACTIVITY_CLASSNAME to "Название карты изменено",
                        TrackingParam.EVENT_ACTION to "Open",
                        TrackingParam.EVENT_CATEGORY to "Page"
                    )
                )
            }
            is CloseEvent -> {
                AnalyticsHolder.getTracker().trackEvent(AppHolder.getApplication(), "Click", mapOf(
                    TrackingParam.ACTIVITY_CLASSNAME to "Название карты изменено",
                    TrackingParam.EVENT_ACTION to "Click",
                    TrackingParam.EVENT_CATEGORY to "Button",
                    TrackingParam.EVENT_LABEL to "Закрыть"
                    ))
            }
            is ExitViaImageEvent -> {
                AnalyticsHolder.getTracker().trackEvent(AppHolder.getApplication(), "Click", mapOf(
                    TrackingParam.ACTIVITY_CLASSNAME to "Название карты изменено",
                    TrackingParam.EVENT_ACTION to "Click",
                    TrackingParam.EVENT_CATEGORY to "Button",
                    TrackingParam.EVENT_LABEL to "Выход через картинку"
                    ))
            }
        }
    }
}
