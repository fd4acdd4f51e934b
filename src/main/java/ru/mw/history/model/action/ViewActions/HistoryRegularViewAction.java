/*
 * Specializes the regular-payment action for the history screen with one icon for both states and
 * order position 2. Its analytics event depends on the inherited mIsExistingFavourite flag.
 */
package ru.mw.history.model.action.ViewActions;

import ru.mw.R;
import ru.mw.analytics.custom.EventData;
import ru.mw.postpay.model.ViewActions.RegularViewAction;
import ru.mw.utils.AppHolder;

public class HistoryRegularViewAction extends RegularViewAction {
    @Override
    protected int getSuccessImage() {
        return R.drawable.ic_history_action_regular;
    }

    @Override
    public int getDefaultImage() {
        return R.drawable.ic_history_action_regular;
    }

    /**
     * Both branches share the screen id, the "Regular" label and the success string. Only the
     * action string differs: analytic_edit when mIsExistingFavourite is true, analytic_add
     * otherwise. The flag is read at call time, so changing it changes later events.
     */
    @Override
    public EventData getActionAnalytics() {
        if (mIsExistingFavourite) {
            return new EventData(AppHolder.getApplication().getResources().getString(R.string.history_details_analytics_id),
                    AppHolder.getApplication().getResources().getString(R.string.analytic_edit),
                    "Regular",
                    AppHolder.getApplication().getResources().getString(R.string.analytic_success));
        } else {
            return new EventData(AppHolder.getApplication().getResources().getString(R.string.history_details_analytics_id),
                    AppHolder.getApplication().getResources().getString(R.string.analytic_add),
                    "Regular",
                    AppHolder.getApplication().getResources().getString(R.string.analytic_success));
        }
    }

    @Override
    public byte getOrderPosition() {
        // Position 2 falls between the favourite action's 1 and the receipt action's 3.
        return 2;
    }
}
