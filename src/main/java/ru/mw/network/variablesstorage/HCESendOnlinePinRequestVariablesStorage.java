/*
 * Request variables whose one string is fixed in the constructor and returned unchanged by
 * getCardId. There is no setter.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.HCESendOnlinePinRequest;

public class HCESendOnlinePinRequestVariablesStorage implements HCESendOnlinePinRequest.HCESendOnlinePinRequestVariables
{
    private String pin;

    public HCESendOnlinePinRequestVariablesStorage(String pin)
    {
        this.pin = pin;
    }

    @Override
    public String getCardId()
    {
        return pin;
    }
}
