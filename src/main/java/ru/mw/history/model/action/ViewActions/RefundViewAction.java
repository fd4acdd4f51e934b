/*
 * Describes the refund action with one text and icon for both states and order position 4. It has
 * a fixed hint, and its snackbar text and analytics event are given as 0 and null.
 */
package ru.mw.history.model.action.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.postpay.model.ViewActions.ViewAction;

public class RefundViewAction extends ViewAction {
    @Override
    protected int getSuccessText() {
        return R.string.history_action_refund;
    }

    @Override
    protected int getDefaultText() {
        return R.string.history_action_refund;
    }

    @Override
    protected int getDefaultImage() {
        return R.drawable.ic_action_refund;
    }

    @Override
    protected int getSuccessImage() {
        return R.drawable.ic_action_refund;
    }

    @Override
    public int getSnackbarText() {
        return 0;
    }

    @Override
    public byte getOrderPosition() {
        return 4;
    }

    @Override
    public EventData getActionAnalytics() {
        return null;
    }

    /**
     * The hint is a literal string rather than a resource id, unlike the texts above, so it is not
     * localized.
     */
    @Override
    public String getHintForAnalytics() {
        return "Отменить";
    }
}
