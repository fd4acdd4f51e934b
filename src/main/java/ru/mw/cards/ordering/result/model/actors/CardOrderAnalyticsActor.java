/*
 * Analytics actor that turns final-screen events into tracker calls: CardOrderDoneEvent logs a
 * page open, CardOrderResultEvent a close click and ExitViaImageEvent an exit click. Each item is
 * built from fields filled by setResultData, so that method must run before the events arrive;
 * otherwise the items carry nulls. Every call goes through AnalyticsHolder's tracker, with the
 * application as context.
 */
package ru.mw.cards.ordering.result.model.actors;

import app.finalscreen.events.CardOrderDoneEvent;
import app.finalscreen.events.CardOrderResultEvent;
import app.finalscreen.events.ExitViaImageEvent;

import ru.mw.actor.Actor;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.finalScreen.model.actors.business.BusinessActor;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.utils.AppHolder;

public class CardOrderAnalyticsActor extends BusinessActor {

    /**
     * Set only in setResultData, where it always gets the same fixed label; until then this field
     * and the three below are null.
     */
    private String orderLabel;
    private String cardName;
    private String cardMask;
    private String closeText;
    private final String exitLabel = "Выход через картинку";


    public CardOrderAnalyticsActor(Actor.Mailbox<MessageEvent> parent) {
        super(parent);
    }

    private void sendCloseClickEvent() {
        final ExpandedAnalyticsItem item = new ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder().
                activityClassName(orderLabel).
                eventAction("Click").
                eventCategory("Button").
                eventLabel(cardName).
                eventValue(cardMask).
                build().setExtraInfo(closeText);

        AnalyticsHolder.getTracker().track(
                AppHolder.getApplication(),
                "Close",
                item
        );
    }

    /**
     * Same shape as the close click, but exitLabel replaces cardName. It is also logged under
     * "Close".
     */
    private void sendExitClickEvent() {
        final ExpandedAnalyticsItem item = new ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder().
                activityClassName(orderLabel).
                eventAction("Click").
                eventCategory("Button").
                eventValue(cardMask).
                eventLabel(exitLabel).
                build().setExtraInfo(closeText);

        AnalyticsHolder.getTracker().track(
                AppHolder.getApplication(),
                "Close",
                item
        );
    }

    /**
     * Unlike the click events, the page item has no event label and is tracked under "Open".
     */
    private void sendOpenPageEvent() {
        final ExpandedAnalyticsItem item = new ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder().
                activityClassName(orderLabel).
                eventAction("Open").
                eventCategory("Page").
                eventValue(cardMask).
                build().setExtraInfo(closeText);

        AnalyticsHolder.getTracker().track(
                AppHolder.getApplication(),
                "Open",
                item
        );
    }

    /**
     * Copies the card mask, card name and close text from params. The data is only stored here and
     * is sent later, when a matching event arrives.
     */
    public void setResultData(CardOrderResultActor.ResultParams params) {
        orderLabel="Заказ карты: заказ завершен";
        cardMask=params.getCardMask();
        cardName = params.getCardName();
        closeText = params.getCloseText();
    }


    @Override
    protected void onMessage(MessageEvent event) {
        // Events of any other type are ignored.
        if (event instanceof CardOrderDoneEvent) {
            this.sendOpenPageEvent();
        } else if (event instanceof CardOrderResultEvent) {
            this.sendCloseClickEvent();
        } else if (event instanceof ExitViaImageEvent) {
            this.sendExitClickEvent();
        }
    }
}
