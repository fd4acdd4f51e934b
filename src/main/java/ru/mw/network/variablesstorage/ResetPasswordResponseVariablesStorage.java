package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ResetPasswordRequest;

public class ResetPasswordResponseVariablesStorage implements ResetPasswordRequest.ResetPasswordResponseVariables {

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Does nothing, so an id that was already parsed stays set after deleteStaleRows().
     */
    @Override
    public void deleteStaleRows() {

    }

    public String id;
}
