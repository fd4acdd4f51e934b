/*
 * Visible actor that renders the card order result header and reacts to an exit via the image.
 * setData stores the params through the base class, then pushes a ResultHeaderEvent built from
 * them. ResultParams also carries the card mask, name and close text, which only the analytics
 * actor reads.
 */
package ru.mw.cards.ordering.result.model.actors;

import androidx.annotation.DrawableRes;

import app.events.bus.FinalScreenEventBus;
import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;

import ru.mw.actor.Actor;
import ru.mw.finalScreen.model.actors.visible.VisibleActor;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.view.ResultHeaderEvent;

public class CardOrderResultActor extends VisibleActor<CardOrderResultActor.ResultParams, ResultHeaderEvent> {

    public CardOrderResultActor(FinalScreenEventBus eventBus, Actor.Mailbox<MessageEvent> parent) {
        super(eventBus, parent);
    }

    @Override
    protected ResultHeaderEvent createViewData() {
        return new ResultHeaderEvent();
    }

    /**
     * Plain holder with package-private fields. Only the card mask, name and close text have
     * public getters; title, message and image are read inside this actor.
     */
    public static class ResultParams {
        String title;
        String message;
        @DrawableRes int imageResId;
        String cardMask;
        String cardName;
        String closeText;

        public ResultParams(String title, String message, @DrawableRes int imageResId, String cardMask, String cardName, String closeText) {
            this.title = title;
            this.message = message;
            this.imageResId = imageResId;
            this.cardMask = cardMask;
            this.cardName = cardName;
            this.closeText = closeText;
        }

        public String getCardMask() {
            return cardMask;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCloseText() {
            return closeText;
        }
    }

    @Override
    public void setData(ResultParams resultParams) {
        super.setData(resultParams);
        // The view data object from getViewData is filled by chained setters and sent in a single
        // call.
        sendViewData(getViewData()
                .setMessage(resultParams.title)
                .setTitle(resultParams.message)
                .setIconRes(resultParams.imageResId));
    }

    @Override
    protected void onMessage(MessageEvent event) {
        // An image exit is dispatched first and a CloseEvent second, so handlers see the exit
        // before the close; any other event is ignored.
        if (event instanceof ExitViaImageEvent) {
            dispatch(event);
            dispatch(new CloseEvent());
        }
    }
}
