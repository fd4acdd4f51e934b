/*
 * Holds the two strings for a recipients request and never changes them after construction. The
 * constructor's first argument is returned by getRemitent and the second by getPin, so argument
 * order matters.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.AnelikRecepientsRequest;

public class AnelikRecepientsRequestVariablesStorage implements AnelikRecepientsRequest.AnelikRecepientsRequestVariables {

    private String firstValue;
    private String secondValue;

    public AnelikRecepientsRequestVariablesStorage(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public String getPin() {
        return secondValue;
    }

    @Override
    public String getRemitent() {
        return firstValue;
    }
}
