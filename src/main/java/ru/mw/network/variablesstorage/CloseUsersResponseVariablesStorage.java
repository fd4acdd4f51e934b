/*
 * Collects a close-users response: the parser passes in the user list and a code string, and
 * getUsers returns that same list afterwards.
 */
package ru.mw.network.variablesstorage;

import java.util.List;

import ru.mw.qiwiwallet.networking.network.api.xml.CloseUsers;

public class CloseUsersResponseVariablesStorage implements CloseUsers.CloseUsersResponseVariables
{
    private List<CloseUser> users;

    public List<CloseUser> getUsers()
    {
        return users;
    }

    private int count;

    @Override
    public void setCloseUsers(List<CloseUser> closeUsers)
    {
        users = closeUsers;
    }

    @Override
    public void setCode(String code)
    {
       // Integer.parseInt throws NumberFormatException if the code is null or not a decimal
       // integer.
       count = Integer.parseInt(code);
    }

    @Override
    public void deleteStaleRows()
    {
    }


}
