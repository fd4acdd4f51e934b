/*
 * Request variables whose only setting, isGetBalance, is fixed to true.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetCloseUsers;

public class GetCloseUsersRequestVariablesStorage implements GetCloseUsers.GetCloseUsersRequestVariables {
    @Override
    public boolean isGetBalance()
    {
        return true;
    }
}
