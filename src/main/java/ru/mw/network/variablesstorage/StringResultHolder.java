/*
 * Keeps the restore id from the most recent onRestoreId call; value is null until then, and
 * deleteUnlisted does nothing.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PasswordRestoreRequest;

public class StringResultHolder implements PasswordRestoreRequest.PasswordRestoreListener {

    public String value;
    
    @Override
    public void deleteUnlisted() {
    }

    @Override
    public void onRestoreId(String restoreId) {
        value = restoreId;
    }

    public String getValue() {
        return value;
    }
}
