/*
 * Holds the three values given at construction and returns them through the request's getters: the
 * cardId argument through getCardId, the token through getFullPan and authDate through getExpiry.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaVirutalSmsRequest;

public class QiwiVisaVirtualSmsRequestVariablesStorage implements QiwiVisaVirutalSmsRequest.QiwiVisaVirtualSmsRequestVariables {
    private String phone;
    private String token;
    private Date authDate;

    public QiwiVisaVirtualSmsRequestVariablesStorage(String cardId, String token, Date authDate) {
        this.phone = cardId;
        this.token = token;
        this.authDate = authDate;
    }

    @Override
    public String getCardId() {
        return phone;
    }

    @Override
    public String getFullPan() {
        return token;
    }

    @Override
    public Date getExpiry() {
        return authDate;
    }
}
