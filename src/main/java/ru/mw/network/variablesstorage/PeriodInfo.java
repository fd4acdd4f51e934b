/*
 * Supplies the parameters of a payments query: a card type, a name passed as the PAN, and a date
 * range, with startDate returned as getFrom and endDate as getTill. All four values are fixed at
 * construction.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.QvcPaymentsRequest.CardType;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcPaymentsRequest.QvcPaymentsParams;

public class PeriodInfo implements QvcPaymentsParams {

    private CardType type;
    private String name;
    private Date startDate;
    private Date endDate;

    public PeriodInfo(CardType type, String name, Date startDate, Date endDate) {
        this.type = type;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public String getPan() {
        return name;
    }

    @Override
    public Date getTill() {
        return endDate;
    }

    @Override
    public Date getFrom() {
        return startDate;
    }

    @Override
    public CardType getCardType() {
        return type;
    }

}
