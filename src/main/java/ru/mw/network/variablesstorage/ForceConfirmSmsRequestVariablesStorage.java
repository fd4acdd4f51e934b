/*
 * Holds the confirmation id and code for a forced SMS confirmation request. The caller sets both,
 * the request reads them back through getConfirmationId and getConfirmationCode, and each is null
 * until set.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ForceConfirmSmsRequest;

public class ForceConfirmSmsRequestVariablesStorage implements ForceConfirmSmsRequest.ForceConfirmSmsRequestVariables
{

    private String requestId;
    private String confirmCode;



    @Override
    public String getConfirmationCode()
    {
        return confirmCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    @Override
    public String getConfirmationId()
    {
        return requestId;
    }
}
