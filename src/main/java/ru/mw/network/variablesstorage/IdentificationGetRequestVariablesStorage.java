/*
 * Request variables fixed at construction, with no setters: the first constructor argument is
 * returned by getProviderId and the second by getFromProviderId.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.IdentificationGetRequest;

public class IdentificationGetRequestVariablesStorage implements IdentificationGetRequest.IdentificationGetRequestVariables
{
    private Long userId;
    private Long sessionId;

    public IdentificationGetRequestVariablesStorage(Long userId, Long sessionId)
    {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    @Override
    public Long getProviderId() {
        return userId;
    }

    @Override
    public Long getFromProviderId() {
        return sessionId;
    }
}
