/*
 * Carries one user id for a delete-close-user request; setUserId returns this so calls can be
 * chained, and getRelativeNumber returns that same id.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.DeleteCloseUser;

public class DeleteCloseUserRequestVariablesStorage implements DeleteCloseUser.DeleteCloseUserRequestVariables
{
    String userId;
    public DeleteCloseUserRequestVariablesStorage setUserId(String userId)
    {
        this.userId = userId;
        return this;
    }

    @Override
    public String getRelativeNumber()
    {
        return userId;
    }
}
