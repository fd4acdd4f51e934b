/*
 * Base for regular-payment actions. It supplies the regular-payment texts, an analytics hint and a
 * flag telling whether an existing favourite is being edited; subclasses add images, analytics and
 * order.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.R;

public abstract class RegularViewAction extends ViewAction{

    /**
     * Defaults to false; PostPayRegularViewAction reads it to choose between edit and create
     * analytics.
     */
    protected boolean mIsExistingFavourite = false;

    @Override
    public int getDefaultText() {
        return R.string.history_action_defaut_text_regular;
    }

    @Override
    public int getSnackbarText() {
        return R.string.history_action_success_text_regular;
    }

    @Override
    public int getSuccessText() {
        return R.string.history_action_success_text_regular;
    }

    @Override
    public String getHintForAnalytics() {
        return "Регулярный";
    }

    /**
     * Returns this, so it can be chained right after construction.
     */
    public RegularViewAction setExistingFavourite(boolean existingFavourite) {
        mIsExistingFavourite = existingFavourite;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RegularViewAction that = (RegularViewAction) o;

        return mIsExistingFavourite == that.mIsExistingFavourite;

    }

    @Override
    public int hashCode() {
        // Base hash times 31, plus 1 when the flag is set and 0 otherwise; e.g. base hash 10 gives
        // 311 or 310.
        int result = super.hashCode();
        result = 31 * result + (mIsExistingFavourite ? 1 : 0);
        return result;
    }
}
