/*
 * Holds the begin and end dates for an egg history request, returned exactly as passed to the
 * constructor, without checks on order or null.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiEggsHistoryRequest;

public class QiwiEggsHistoryRequestVariablesStorage implements QiwiEggsHistoryRequest.QiwiEggsHistoryRequestVariables {
    private Date startDate;
    private Date endDate;

    public QiwiEggsHistoryRequestVariablesStorage(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public Date getBeginDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }
}
