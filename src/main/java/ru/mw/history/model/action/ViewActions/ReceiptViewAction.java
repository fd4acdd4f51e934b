/*
 * Describes the receipt action with the same text and icon for the default and success states, a
 * snackbar string for a created receipt request, order position 3, a send analytics event and a
 * fixed hint.
 */
package ru.mw.history.model.action.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.utils.AppHolder;

public class ReceiptViewAction extends ViewAction {
    @Override
    protected int getSuccessText() {
        return R.string.history_action_text_receipt;
    }

    @Override
    protected int getDefaultText() {
        return R.string.history_action_text_receipt;
    }

    @Override
    protected int getDefaultImage() {
        return R.drawable.ic_history_action_receipt;
    }

    @Override
    protected int getSuccessImage() {
        return R.drawable.ic_history_action_receipt;
    }

    /**
     * The repeat and refund actions return 0 here, while this one supplies a real snackbar string
     * id.
     */
    @Override
    public int getSnackbarText() {
        return R.string.receipt_request_created;
    }

    @Override
    public byte getOrderPosition() {
        return 3;
    }

    /**
     * The event uses the send action string and the fixed label "Check". The screen id and success
     * parts are read from application resources through AppHolder on each call.
     */
    @Override
    public EventData getActionAnalytics() {
        return new EventData(AppHolder.getApplication().getResources().getString(R.string.history_details_analytics_id),
                AppHolder.getApplication().getResources().getString(R.string.analytic_send),
                "Check",
                AppHolder.getApplication().getResources().getString(R.string.analytic_success));
    }

    /**
     * The hint is a literal string, not a resource id, so it stays the same whatever the app
     * locale.
     */
    @Override
    public String getHintForAnalytics() {
        return "Квитанция";
    }
}
