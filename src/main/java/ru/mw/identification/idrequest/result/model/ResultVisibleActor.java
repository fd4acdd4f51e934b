/*
 * Renders a ResultInfo on the final screen: setData stores it through the base class, then
 * dispatches a status color and a filled ResultHeaderEvent. Every other incoming message is
 * dispatched on unchanged.
 */
package ru.mw.identification.idrequest.result.model;

import android.text.TextUtils;

import app.events.bus.FinalScreenEventBus;

import ru.mw.R;
import ru.mw.actor.Actor;
import ru.mw.finalScreen.model.actors.visible.VisibleActor;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.view.ColorEvent;
import ru.mw.finalScreen.model.events.view.ResultHeaderEvent;

public class ResultVisibleActor extends VisibleActor<IdRequestResultModule.ResultInfo, ResultHeaderEvent> {

    public ResultVisibleActor(FinalScreenEventBus eventBus, Actor.Mailbox<MessageEvent> mailbox) {
        super(eventBus, mailbox);
    }

    @Override
    protected ResultHeaderEvent createViewData() {
        return new ResultHeaderEvent();
    }

    @Override
    protected void onMessage(MessageEvent message) {
        dispatch(message);
    }

    @Override
    public void setData(IdRequestResultModule.ResultInfo data) {
        super.setData(data);
        // Data must be non-null; OK maps to green_400 and any other status to black_10.
        setStatusColor(data.getStatus() == IdRequestResultModule.ResultStatus.OK);
        sendViewData(buildViewModel(data));
    }

    /**
     * Fills the header object taken from getViewData rather than a new one, and an empty or null
     * message falls back to a default title. For example, ResultInfo("", NOT_OK) gives the error
     * icon and the preset cancellation title.
     */
    private ResultHeaderEvent buildViewModel(IdRequestResultModule.ResultInfo data) {
        ResultHeaderEvent result = getViewData();
        if (data.getStatus() == IdRequestResultModule.ResultStatus.OK) {
            result.setIconRes(R.drawable.postpay_image_success).
                    setMessage("Спасибо").
                    setTitle(TextUtils.isEmpty(data.getMessage()) ? "Ваш статус идентификации обновится в течение нескольких минут" : data.getMessage());
        } else {
            // This branch sets only the icon and title.
            result.setIconRes(R.drawable.ic_error_circle).setTitle(TextUtils.isEmpty(data.getMessage()) ? "Слишком много попыток.\nК сожалению, заявка аннулирована" : data.getMessage());
        }
        return result;
    }

    private void setStatusColor(boolean ok) {
        dispatch(new ColorEvent(ok ? R.color.green_400 : R.color.black_10));
    }

}
