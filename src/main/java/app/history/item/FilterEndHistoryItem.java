/*
 * Marker entry for the end of filtered results: all instances share the diff id filter_end, while
 * equals and hashCode use filterEndTime.
 */
package app.history.item;

public class FilterEndHistoryItem implements DiffItem {
    private long filterEndTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterEndHistoryItem that = (FilterEndHistoryItem) o;

        return filterEndTime == that.filterEndTime;

    }

    @Override
    public String getDiffId() {
        return "filter_end";
    }

    @Override
    public int hashCode() {
        // XOR of the high and low 32-bit halves; a small value such as 5 has a zero high half and
        // hashes to 5.
        return (int) (filterEndTime ^ (filterEndTime >>> 32));
    }
}
