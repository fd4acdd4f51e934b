/*
 * Supplies a CloseUsersSource whose isBalanceRequested answer is fixed at true for every call.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetCloseUsersRequest.CloseUsersSource;

public class AlwaysAvailable implements CloseUsersSource {
    @Override
    public boolean isBalanceRequested() {
        return true;
    }
}
