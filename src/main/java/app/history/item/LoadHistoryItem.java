/*
 * Entry requesting a history load for a HistoryFilter, with an optional search query added through
 * setQuery. Equality and hashCode cover both query and filter, but the diff id is built only from
 * the filter's end and start dates.
 */
package app.history.item;

import ru.mw.history.api.HistoryFilter;

public class LoadHistoryItem implements DiffItem {
    private String query;
    private HistoryFilter historyFilter;

    public LoadHistoryItem(HistoryFilter historyFilter) {
        this.historyFilter = historyFilter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoadHistoryItem that = (LoadHistoryItem) o;

        // The query comparison is null-safe: two items with no query and equal filters are equal.
        return (query != null ? query.equals(that.query) : that.query == null) && historyFilter.equals(that.historyFilter);

    }

    @Override
    public int hashCode() {
        int result = query != null ? query.hashCode() : 0;
        result = 31 * result + (historyFilter != null ? historyFilter.hashCode() : 0);
        return result;
    }

    public String getQuery() {
        return query;
    }

    public HistoryFilter getHistoryFilter() {
        return historyFilter;
    }

    public boolean hasQuery() {
        return query != null;
    }

    public LoadHistoryItem setQuery(String query) {
        this.query = query;
        return this;
    }

    @Override
    public String getDiffId() {
        // Concatenates load_, the end date, an underscore and the start date, so items that differ
        // only in query get the same id.
        return "load_"+this.historyFilter.getEndDate()+"_"+this.historyFilter.getStartDate();
    }
}
