/*
 * Holds the fixed inputs of a bills history request: the constructor sets them once and the
 * getters that the request reads return them unchanged.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.BillsHistoryRequest;

/**
 * The direction and the day range of a bills history request.
 */
public class BillsHistoryRequestVariablesStorage implements BillsHistoryRequest.BillsHistoryRequestVariables {

    private final boolean incoming;
    private final Date fromDate;
    private final Date toDate;

    /**
     * The dates are stored as given, with no copy and no check, so a null date reaches the request
     * as null.
     */
    public BillsHistoryRequestVariablesStorage(boolean incoming, Date fromDate, Date toDate) {
        this.incoming = incoming;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public Date getFromDate() {
        return fromDate;
    }

    @Override
    public Date getToDate() {
        return toDate;
    }

    /**
     * The primitive field is boxed on return, so this never yields null even though the interface
     * declares Boolean.
     */
    @Override
    public Boolean isIncoming() {
        return incoming;
    }
}
