/*
 * Collects the close users list and a count from a close users reply.
 */
package ru.mw.network.variablesstorage;

import java.util.List;

import ru.mw.qiwiwallet.networking.network.api.xml.AbstractCloseUsersRequest.AbstractCloseUsersCallback;

public class ItemsHolder implements AbstractCloseUsersCallback {

    private int count;
    private List<CloseUser> items;

    public List<CloseUser> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void onCloseUsers(List<CloseUser> closeUserList) {
        items = closeUserList;
    }

    @Override
    public void deleteUnlisted() {

    }

    @Override
    public void onCode(String code) {
        // The code is parsed as the count with Integer.parseInt, so a non-numeric or null code
        // throws NumberFormatException; count stays 0 until this runs.
        count = Integer.parseInt(code);
    }

}
