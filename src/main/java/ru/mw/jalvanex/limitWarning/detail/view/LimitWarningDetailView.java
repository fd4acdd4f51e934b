/*
 * Contract the presenter uses to hand the built list of detail items to the screen.
 */
package ru.mw.jalvanex.limitWarning.detail.view;

import java.util.List;

import ru.mw.jalvanex.limitWarning.detail.adapter.LimitWarningDetailItem;

public interface LimitWarningDetailView {

    void showDetails(List<LimitWarningDetailItem> items);
}
