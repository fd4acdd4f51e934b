/*
 * Holds the bill-list query: the start and end dates are returned as given, and the enabled flag
 * is what isIncoming reports.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.BillListRequest;

public class DateRange implements BillListRequest.BillListData {

    private boolean enabled;
    private Date start;
    private Date end;

    public DateRange(final boolean enabled, final Date start, final Date end) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
    }

    @Override
    public Date getDateFrom() {
        return start;
    }

    @Override
    public Date getDateTo() {
        return end;
    }

    /**
     * The primitive flag is autoboxed, so this never returns null.
     */
    @Override
    public Boolean isIncoming() {
        return enabled;
    }
}
