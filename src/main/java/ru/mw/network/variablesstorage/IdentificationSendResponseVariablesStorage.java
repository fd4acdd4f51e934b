package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.IdentificationSendRequest;

/**
 * Holds one string from the parser for getRequestId. It is null until set, and deleteStaleRows has nothing
 * to do.
 */
public class IdentificationSendResponseVariablesStorage implements IdentificationSendRequest.IdentificationSendResponseVariables
{
    private String requestId;

    @Override
    public void setInn(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public void deleteStaleRows()
    {

    }
}
