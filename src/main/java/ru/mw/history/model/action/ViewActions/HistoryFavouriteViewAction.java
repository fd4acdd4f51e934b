/*
 * Specializes the favourite action for the history screen with one icon for both the default and
 * success states, order position 1, and an add analytics event.
 */
package ru.mw.history.model.action.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.postpay.model.ViewActions.FavouriteViewAction;
import ru.mw.utils.AppHolder;

public class HistoryFavouriteViewAction extends FavouriteViewAction {
    @Override
    protected int getSuccessImage() {
        return R.drawable.ic_history_action_favourite;
    }

    @Override
    protected int getDefaultImage() {
        return R.drawable.ic_history_action_favourite;
    }

    @Override
    public byte getOrderPosition() {
        return 1;
    }

    /**
     * Builds the event from string resources of the application held by AppHolder, together with
     * the fixed label "Favorite". Each call reads the resources again and returns a new EventData.
     */
    @Override
    public EventData getActionAnalytics() {
        return new EventData(AppHolder.getApplication().getResources().getString(R.string.history_details_analytics_id),
                AppHolder.getApplication().getResources().getString(R.string.analytic_add),
                "Favorite",
                AppHolder.getApplication().getResources().getString(R.string.analytic_success));
    }
}
