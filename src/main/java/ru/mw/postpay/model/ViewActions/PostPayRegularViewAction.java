/*
 * Regular-payment action for post-payment. It uses the regular icon in both states and order
 * position 4, and its analytics event depends on whether an existing favourite is being edited.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.utils.AppHolder;

public class PostPayRegularViewAction extends RegularViewAction{

    @Override
    protected int getDefaultImage() {
        return R.drawable.ic_history_action_regular;
    }

    @Override
    protected int getSuccessImage() {
        return R.drawable.ic_history_action_regular;
    }

    @Override
    public byte getOrderPosition() {
        return 4;
    }

    @Override
    public EventData getActionAnalytics() {
        // With mIsExistingFavourite true the event is Edit_regular_PostPay with the edit label;
        // otherwise it is Create_regular_PostPay with the add label. Both use category Favorite
        // and the success label.
        if(mIsExistingFavourite)
            return new EventData("Edit_regular_PostPay", AppHolder.getApplication().getResources().getString(R.string.analytic_edit),"Favorite", AppHolder.getApplication().getResources().getString(R.string.analytic_success));
        return new EventData("Create_regular_PostPay", AppHolder.getApplication().getResources().getString(R.string.analytic_add),"Favorite", AppHolder.getApplication().getResources().getString(R.string.analytic_success));
    }
}
