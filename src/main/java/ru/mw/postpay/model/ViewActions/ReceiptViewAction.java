/*
 * Receipt action that uses the same receipt text and the same receipt icon in its default and
 * success states, with order position 5.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.utils.AppHolder;

public class ReceiptViewAction extends ViewAction{
    @Override
    protected int getDefaultText() {
        return R.string.get_receipt_singleline;
    }

    @Override
    public int getSnackbarText() {
        return R.string.receipt_request_created;
    }

    @Override
    protected int getDefaultImage() {
        return R.drawable.ic_history_action_receipt;
    }

    @Override
    protected int getSuccessImage() {
        return R.drawable.ic_history_action_receipt;
    }

    @Override
    protected int getSuccessText() {
        return R.string.get_receipt_singleline;
    }

    @Override
    public String getHintForAnalytics() {
        return "Квитанция";
    }

    @Override
    public EventData getActionAnalytics() {
        // The send label is resolved from app resources on each call, with the fixed category
        // PostPay and result OK.
        return new EventData("PostPay", AppHolder.getApplication().getResources().getString(R.string.analytic_send),"Check", "OK");
    }

    @Override
    public byte getOrderPosition() {
        return 5;
    }
}
