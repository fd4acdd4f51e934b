/*
 * Supplies a ConfirmSmsSource with two strings set separately: setFirstValue feeds
 * getConfirmationCode and setSecondValue feeds getConfirmationId. Both return null until set.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ConfirmSmsRequest.ConfirmSmsSource;

public class ValuePair implements ConfirmSmsSource {
    private String firstValue;
    private String secondValue;


    @Override
    public String getConfirmationCode() {
        return firstValue;
    }

    @Override
    public String getConfirmationId() {
        return secondValue;
    }



    public void setFirstValue(String confirmationCode) {
        this.firstValue = confirmationCode;
    }

    public void setSecondValue(final String confId) {
        this.secondValue = confId;
    }
}
