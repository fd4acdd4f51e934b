/*
 * Base for favourite actions. It supplies the default, success and snackbar texts, with success
 * and snackbar sharing one resource, plus a fixed analytics hint. Images, analytics and order come
 * from subclasses.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.R;

public abstract class FavouriteViewAction extends ViewAction {

    @Override
    protected int getDefaultText() {
        return R.string.history_action_defaut_text_favourite;
    }

    @Override
    protected int getSuccessText() {
        return R.string.history_action_success_text_favourite;
    }

    @Override
    public int getSnackbarText() {
        return R.string.history_action_success_text_favourite;
    }

    @Override
    public String getHintForAnalytics() {
        return "Избранный";
    }
}
