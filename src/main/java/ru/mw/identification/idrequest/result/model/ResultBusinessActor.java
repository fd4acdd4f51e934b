/*
 * Turns final-screen events into analytics events whose activity name reflects the current result,
 * using the success text for OK and the cancel text otherwise. Until setCurrentResult supplies a
 * non-null result, every incoming message is ignored.
 */
package ru.mw.identification.idrequest.result.model;

import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;

import ru.mw.actor.Actor;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.finalScreen.model.actors.business.BusinessActor;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.business.AnalyticsEvent;

import app.finalscreen.events.CardOrderDoneEvent;

public class ResultBusinessActor extends BusinessActor {

    /**
     * These two texts serve as activityClassName for every analytics item this actor sends.
     */
    private final String successMessage = "Подтверждение идентификации: успешно";
    private final String cancelMessage = "Подтверждение идентификации: заявка аннулирована";

    private IdRequestResultModule.ResultInfo currentResult;


    public ResultBusinessActor(Actor.Mailbox<MessageEvent> mailbox) {
        super(mailbox);
    }

    /**
     * Builds a Button Click event: success picks the activity text and exitViaImage picks the
     * label. For example, a NOT_OK result with ExitViaImageEvent gives cancelMessage plus the
     * image-exit label.
     */
    private void sendButtonClick(boolean success, boolean exitViaImage) {
        dispatch(new AnalyticsEvent("Click",
                new AnalyticsItem.AnalyticsItemBuilder().
                        activityClassName(success ? successMessage : cancelMessage).
                        eventAction("Click").
                        eventCategory("Button").
                        eventLabel(exitViaImage ? "Выход через картинку" : "Закрыть")
                        .build()));
    }

    @Override
    protected void onMessage(MessageEvent message) {
        if (currentResult != null) {
            if (message instanceof CardOrderDoneEvent) {
                // CardOrderDoneEvent is logged as a Page Open with no label.
                dispatch(new AnalyticsEvent("Open",
                        new AnalyticsItem.AnalyticsItemBuilder().
                                activityClassName(currentResult.getStatus() == IdRequestResultModule.ResultStatus.OK ? successMessage : cancelMessage).
                                eventAction("Open").
                                eventCategory("Page").
                                build()));
            } else if (message instanceof CloseEvent) {
                // Close and image exit share sendButtonClick and differ only in the label flag.
                sendButtonClick(currentResult.getStatus() == IdRequestResultModule.ResultStatus.OK, false);
            } else if (message instanceof ExitViaImageEvent){
                sendButtonClick(currentResult.getStatus() == IdRequestResultModule.ResultStatus.OK, true);
            }
        }
    }

    /**
     * Replacing the result later changes only the names used by events that arrive afterwards.
     */
    public void setCurrentResult(IdRequestResultModule.ResultInfo currentResult) {
        this.currentResult = currentResult;
    }

}
