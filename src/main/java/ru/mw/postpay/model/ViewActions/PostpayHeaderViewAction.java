/*
 * Like the footer, all resources are 0 and the hint and analytics are null. It only fixes order
 * position 1, after the generic header at 0 and before share gift card at 2.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.analytics.custom.EventData;

public class PostpayHeaderViewAction extends ViewAction {
    @Override
    protected int getDefaultText() {
        return 0;
    }

    @Override
    public int getSnackbarText() {
        return 0;
    }

    @Override
    protected int getDefaultImage() {
        return 0;
    }

    @Override
    protected int getSuccessImage() {
        return 0;
    }

    @Override
    protected int getSuccessText() {
        return 0;
    }

    @Override
    public String getHintForAnalytics() {
        return null;
    }

    @Override
    public EventData getActionAnalytics() {
        return null;
    }

    @Override
    public byte getOrderPosition() {
        return 1;
    }
}
