/*
 * History list entry for a date, compared by that date and given a diff id derived from the date's
 * hash.
 */
package app.history.item;

import java.util.Date;

public class DateHistoryItem implements DiffItem {
    private Date date;

    public DateHistoryItem(Date date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DateHistoryItem that = (DateHistoryItem) o;

        // Null-safe: two items with null dates are equal, which matches hashCode returning 0 for
        // null.
        return (date != null ? date.equals(that.date) : that.date == null);
    }

    @Override
    public String getDiffId() {
        return "DateHistoryItem"+"_"+this.date.hashCode();
    }

    @Override
    public int hashCode() {
        return date != null ? date.hashCode() : 0;
    }

    public Date getDate() {
        // A null date is replaced by a new Date of the current time on each call, so repeated
        // calls can return different values.
        return date == null ? new Date() : date;
    }
}
