/*
 * View contract for history details: show a message by resource id, toggle progress, list detail
 * items and hand over a receipt file URI.
 */
package ru.mw.history.view.details;

import android.net.Uri;

import java.util.List;

import mvp.BaseView;

import ru.mw.history.adapter.details.historyDetailsItems.DetailsItem;

public interface HistoryDetailsView extends BaseView {

    void showMessage(int resId);

    void setProgressVisible(boolean visible);

    void showHistoryItems(List<DetailsItem> items);

    void showReceipt(Uri file);
}
