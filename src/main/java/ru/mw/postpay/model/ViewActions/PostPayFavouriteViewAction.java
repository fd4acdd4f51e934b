/*
 * Favourite action for post-payment. It uses the favourite icon in both default and success states
 * and order position 3, and its analytics event takes its action and result labels from localized
 * resources.
 */
package ru.mw.postpay.model.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.utils.AppHolder;

public class PostPayFavouriteViewAction extends FavouriteViewAction {
    @Override
    public int getDefaultImage() {
        return R.drawable.ic_history_action_favourite;
    }

    @Override
    public int getSuccessImage() {
        return R.drawable.ic_history_action_favourite;
    }

    @Override
    public EventData getActionAnalytics() {
        // A new EventData is built on every call, with labels looked up through the resources of
        // AppHolder's application.
        return new EventData("Create_favorite_PostPay", AppHolder.getApplication().getResources().getString(R.string.analytic_add),"Favorite", AppHolder.getApplication().getResources().getString(R.string.analytic_success));
    }

    @Override
    public byte getOrderPosition() {
        return 3;
    }
}
