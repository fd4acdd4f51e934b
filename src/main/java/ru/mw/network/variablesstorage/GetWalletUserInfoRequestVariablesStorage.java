/*
 * Response variables with two booleans: setSmsNotificationEnabled feeds isWalletVerified and
 * setSmsNotificationPayed feeds isWalletActive. Both read false until their setter runs, and
 * deleteStaleRows does nothing.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;

import ru.mw.qiwiwallet.networking.network.api.xml.GetWalletUserInfoRequest;

public class GetWalletUserInfoRequestVariablesStorage implements
                                                      GetWalletUserInfoRequest.GetWalletUserInfoResponseVariables, Serializable
{

    private boolean walletVerified;
    private boolean walletActive;

    @Override
    public void setSmsNotificationEnabled(boolean verified) {
        walletVerified = verified;
    }

    @Override
    public void setSmsNotificationPayed(boolean active) {
        walletActive = active;
    }

    @Override
    public void deleteStaleRows() {

    }

    public boolean isWalletVerified() {
        return walletVerified;
    }

    public boolean isWalletActive() {
        return walletActive;
    }

}
