/*
 * Final-screen module for an identification request result: initModule creates a business actor
 * and a visible actor on the module's own mailbox. setResult hands the same ResultInfo to both
 * actors, so it relies on initModule having run first.
 */
package ru.mw.identification.idrequest.result.model;

import app.di2.Bindable;

import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;

import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.module.FinalScreenModule;

import app.finalscreen.events.CardOrderDoneEvent;

public class IdRequestResultModule extends FinalScreenModule {
    private ResultVisibleActor visibleActor;
    private ResultBusinessActor businessActor;

    @Bindable
    public IdRequestResultModule() {
    }

    @Override
    protected void initModule() {
        businessActor = new ResultBusinessActor(getRef());
        visibleActor = new ResultVisibleActor(eventBus, getRef());
        // Only the visible actor is bound; the business actor gets messages solely through the
        // filter in onMessage.
        bindActor(visibleActor);
    }

    @Override
    protected void onMessage(MessageEvent message) {
        super.onMessage(message);
        // After base handling, only these three event types go on to the analytics actor; other
        // messages stop here.
        if (message instanceof CardOrderDoneEvent
                || message instanceof ExitViaImageEvent
                || message instanceof CloseEvent) {
            businessActor.onMessage(message);
        }
    }

    public void setResult(ResultInfo result) {
        businessActor.setCurrentResult(result);
        visibleActor.setData(result);
    }

    /**
     * OK selects the success wording and green color; every other status takes the cancel path.
     */
    public enum ResultStatus {OK, NOT_OK}

    public static class ResultInfo {

        private String message;
        private ResultStatus status;

        public ResultInfo(String message, ResultStatus status) {
            this.message = message;
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public ResultStatus getStatus() {
            return status;
        }
    }

}
