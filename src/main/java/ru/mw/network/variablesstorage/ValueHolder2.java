/*
 * Keeps the latest confirmation id from a CreateSmsListener callback, each call replacing the
 * last, for reading through getValue; null until the first call.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.CreateSmsRequest.CreateSmsListener;

public class ValueHolder2 implements CreateSmsListener {
    private String value;

    @Override
    public void onConfirmationId(String confirmationId) {
        value = confirmationId;
    }

    @Override
    public void deleteUnlisted() {

    }

    public String getValue() {
        return value;
    }
}
