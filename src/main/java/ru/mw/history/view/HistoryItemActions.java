/*
 * Callback a history row uses to ask its host to repeat a payment.
 */
package ru.mw.history.view;

import app.history.item.SimpleHistoryItem;

public interface HistoryItemActions {
    void startPayment(SimpleHistoryItem item);
}
