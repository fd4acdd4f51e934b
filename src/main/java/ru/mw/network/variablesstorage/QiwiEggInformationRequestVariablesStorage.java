/*
 * Serves the egg id given to the constructor, unchanged, as the accept key of an egg information
 * request.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiEggInformationRequest;

public class QiwiEggInformationRequestVariablesStorage implements QiwiEggInformationRequest.QiwiEggInformationRequestVariables {
    private String eggId;

    public QiwiEggInformationRequestVariablesStorage(String eggId) {
        this.eggId = eggId;
    }

    @Override
    public String getAcceptKey() {
        return eggId;
    }
}
