/*
 * Placeholder action with no text, image, snackbar, hint or analytics. It only supplies order
 * position 6, the highest among the actions in this package.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.analytics.custom.EventData;

public class PostpayFooterViewAction extends ViewAction {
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
        return 6;
    }
}
