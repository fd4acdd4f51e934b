/*
 * Supplies the relative number for a delete close user request; setValue returns this, so the
 * value can be set and passed in one expression.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.DeleteCloseUserRequest.DeleteCloseUserParams;

public class ValueBuilder implements DeleteCloseUserParams {

    String value;

    public ValueBuilder setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String getRelativeNumber() {
        return value;
    }

}
