/*
 * Keeps the confirmation id from a forced SMS creation response: the parser calls
 * setConfirmationId, and getMessage returns that value, which is null until set.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ForceCreateSmsRequest;

public class ForceCreateSmsResponseVariablesStorage implements ForceCreateSmsRequest.ForceCreateSmsResponseVariables
{
    private String message;


    @Override
    public void setConfirmationId(String confirmationId)
    {
        this.message = confirmationId;
    }

    @Override
    public void deleteStaleRows()
    {

    }

    public String getMessage()
    {
        return message;
    }
}
