/*
 * Carries a map of log parameters and an id for a client-logs request: setLogParams feeds getLogs
 * and setClientId feeds getLogTicketId. Both are null until set, and getLogs returns the same map
 * reference that was passed in.
 */
package ru.mw.network.variablesstorage;

import java.util.Map;

import ru.mw.qiwiwallet.networking.network.api.xml.HceClientLogsRequest;

public class HceClientLogsRequestVariablesStorage implements HceClientLogsRequest.HceClientLogsRequestVariables
{

    Map<String, String> logParams;
    String clientId;

    @Override
    public Map<String, String> getLogs()
    {
        return logParams;
    }

    @Override
    public String getLogTicketId()
    {
        return clientId;
    }

    public void setLogParams(Map<String, String> logParams)
    {
        this.logParams = logParams;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }
}
