/*
 * Turns an identification status string into the result-header view data and background colour of
 * the final screen. FinalScreenParams maps the status to a title, text, icon and click action.
 * setData sends that header to the view and then issues a ColorEvent, which onMessage passes on,
 * as it does ExitViaImageEvent. The click actions wrap the caller's callback, so a click always
 * reports a new ApplicationRequestsEvent.
 */
package ru.mw.identification.finalScreen.model.actors;

import androidx.annotation.DrawableRes;

import events.ApplicationRequestsEvent;
import app.finalscreen.events.ExitViaImageEvent;

import ru.mw.R;
import ru.mw.actor.Actor;
import ru.mw.finalScreen.model.actors.visible.VisibleActor;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.view.ColorEvent;
import ru.mw.finalScreen.model.events.view.ResultHeaderEvent;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.ValueCallback;
import app.events.bus.FinalScreenEventBus;

public class FinalScreenActor extends VisibleActor<FinalScreenActor.FinalScreenParams, ResultHeaderEvent> {
    @Override
    protected ResultHeaderEvent createViewData() {
        return new ResultHeaderEvent();
    }

    public FinalScreenActor(FinalScreenEventBus eventBus,
                            Actor.Mailbox<MessageEvent> lunker) {
        super(eventBus, lunker);
    }

    @Override
    public void setData(FinalScreenParams params) {
        super.setData(params);
        // Each setter receives the resolved value even when it is null or 0, so a status outside
        // the handled ones gives a header with no text, action or icon.
        sendViewData(getViewData().setMessage(params.title)
                .setTitle(params.text)
                .setAction(params.onClick)
                .setIconRes(params.iconRes));
        tell(new ColorEvent(params.colorRes));
    }

    @Override
    protected void onMessage(MessageEvent event) {
        // Only ExitViaImageEvent and ColorEvent are dispatched; every other event reaching this
        // actor is dropped.
        if (event instanceof ExitViaImageEvent) {
            dispatch(event);
        } else if (event instanceof ColorEvent) {
            dispatch(event);
        }
    }

    public static class FinalScreenParams {

        /**
         * id must not be null, because each resolver switches on it and a switch on a null String
         * throws a NullPointerException. For example, "SUCCESS" gives the in-review title, linked
         * text, the waiting icon and a click action. "FAILED" gives the title only, and any other
         * value gives a null title, text and action with icon 0.
         */
        public FinalScreenParams(String id, Utils.ValueCallback<MessageEvent> onClick) {
            title = resolveTitle(id);
            text = resolveText(id, onClick);
            iconRes = resolveIcon(id);
            this.onClick = resolveOnClick(id, onClick);
            // The colour is the same for every status.
            colorRes = R.color.grey_50;
        }

        private String resolveTitle(String id) {
            switch (id) {
                case "FAILED":
                case "IN_PROGRESS":
                case "SUCCESS":
                    return AppHolder.getApplication().getString(R.string.data_in_review);
            }
            return null;
        }

        private ValueCallback<Void> resolveOnClick(String id, Utils.ValueCallback<MessageEvent> onClick) {
            switch (id) {
                case "IN_PROGRESS":
                case "SUCCESS":
                    // The lambda's argument is ignored; the caller's callback always receives a
                    // new ApplicationRequestsEvent.
                    return o -> notifyClick(onClick, o);
            }
            return null;
        }

        private CharSequence resolveText(String id, Utils.ValueCallback<MessageEvent> onClick) {
            switch (id) {
                case "IN_PROGRESS":
                case "SUCCESS":
                    // Clicking the linked span runs notifyClickVoid, which reports the same
                    // ApplicationRequestsEvent as the header action.
                    return Utils.linkSpan(R.string.identification_list_final_text,
                            R.string.identification_list_title,
                            () -> notifyClickVoid(onClick));
            }
            return null;
        }

        private static void notifyClick(Utils.ValueCallback<MessageEvent> onClick, Object o) {
            onClick.call(new ApplicationRequestsEvent());
        }

        private static void notifyClickVoid(Utils.ValueCallback<MessageEvent> onClick) {
            onClick.call(new ApplicationRequestsEvent());
        }

        private int resolveIcon(String id) {
            switch (id) {
                case "IN_PROGRESS":
                case "SUCCESS":
                    return R.drawable.postpay_image_waiting;

            }
            // 0 is returned for FAILED and any unhandled status, since only IN_PROGRESS and
            // SUCCESS have an icon.
            return 0;
        }

        String title;
        CharSequence text;
        @DrawableRes
        int iconRes;
        ValueCallback<Void> onClick;
        int colorRes;
    }
}
