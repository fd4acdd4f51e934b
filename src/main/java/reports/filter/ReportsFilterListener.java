/*
 * Receives the history item for a chosen filter, and a close signal.
 */
package reports.filter;

import app.history.item.SimpleHistoryItem;

public interface ReportsFilterListener {

    void onFilterSelected(SimpleHistoryItem item);

    void onClose();
}
