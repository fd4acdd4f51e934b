/*
 * Fixed list of four operation-type filters, with titles taken from string resources and ALL as
 * the default. The query carries the selected id in the operation field, and setQuery selects by
 * that same field. The analytics id is the selected entry's title.
 */
package ru.mw.history.model.filter.item.list;

import ru.mw.R;
import ru.mw.history.api.HistoryFilter;
import ru.mw.history.model.filter.item.OperationFilter;
import ru.mw.utils.AppHolder;

public class OperationFiltersList extends SelectableListReducer<OperationFilter> {

    public OperationFiltersList() {
        add(new OperationFilter("ALL", AppHolder.getApplication().getString(R.string.reports_filters_all)));
        add(new OperationFilter("IN", AppHolder.getApplication().getString(R.string.reports_filters_incoming)));
        add(new OperationFilter("OUT", AppHolder.getApplication().getString(R.string.reports_filters_outcoming)));
        add(new OperationFilter("QIWI_CARD", AppHolder.getApplication().getString(R.string.reports_filters_qvc_qvp_qvv)));
        // The default must be set after the entries are added, because reset below selects it.
        setDefaultSelectId("ALL");

        reset();
    }

    @Override
    public HistoryFilter getQuery() {
        return new HistoryFilter().withOperation(getSelectedItemId());
    }

    @Override
    public void setQuery(HistoryFilter query) {
        select(query.getOperation());
    }

    @Override
    public String getAnalyticId() {
        return getSelectedItem().getTitle();
    }
}
