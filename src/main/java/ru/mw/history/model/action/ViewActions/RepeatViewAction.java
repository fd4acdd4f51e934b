/*
 * Describes the repeat action, whose default text switches to a retry wording when the
 * insufficient-funds flag is set. The success text, the icons, order position 0 and the fixed hint
 * do not depend on that flag.
 */
package ru.mw.history.model.action.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.postpay.model.ViewActions.ViewAction;

public class RepeatViewAction extends ViewAction {

    /**
     * False until setInsufficientFunds is called, and read only by getDefaultText.
     */
    private boolean mInsufficientFunds = false;

    @Override
    protected int getSuccessText() {
        return R.string.history_action_default_text_repeat;
    }

    @Override
    protected int getDefaultText() {
        // For example, after setInsufficientFunds(true) this returns btRepeat_one_more_try;
        // otherwise it returns the same string as getSuccessText.
        if (mInsufficientFunds) {
            return R.string.btRepeat_one_more_try;
        } else {
            return R.string.history_action_default_text_repeat;
        }
    }

    @Override
    protected int getDefaultImage() {
        return R.drawable.ic_history_action_repeat;
    }

    @Override
    protected int getSuccessImage() {
        return R.drawable.ic_history_action_repeat;
    }

    @Override
    public int getSnackbarText() {
        return 0;
    }

    @Override
    public byte getOrderPosition() {
        return 0;
    }

    @Override
    public EventData getActionAnalytics() {
        return null;
    }

    @Override
    public String getHintForAnalytics() {
        return "Повторить";
    }

    /**
     * Returns this so the flag can be set while building, as in new
     * RepeatViewAction().setInsufficientFunds(true).
     */
    public RepeatViewAction setInsufficientFunds(boolean mInsufficientFunds) {
        this.mInsufficientFunds = mInsufficientFunds;
        return this;
    }
}
