/*
 * Hands three constructor values to a ResendSmsSource consumer unchanged: getPanFull returns name,
 * getExpDate returns date and getCardId returns cardId, each as stored.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.ResendSmsRequest2.ResendSmsSource;

public class DatedCardHolder implements ResendSmsSource {
    private String cardId;
    private String name;
    private Date date;

    public DatedCardHolder(String cardId, String name, Date date) {
        this.cardId = cardId;
        this.name = name;
        this.date = date;
    }

    @Override
    public String getPanFull() {
        return name;
    }

    @Override
    public Date getExpDate() {
        return date;
    }

    @Override
    public String getCardId() {
        return cardId;
    }
}
