/*
 * Records two SMS-notification flags from a WalletUserListener callback, enabled and payed, read
 * back as isEnabled and isConfirmed; both start false, and deleteUnlisted does nothing.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;

import ru.mw.qiwiwallet.networking.network.api.xml.GetWalletUserRequest.WalletUserListener;

public class ToggleState implements WalletUserListener, Serializable {
    private boolean enabled;
    private boolean confirmed;

    @Override
    public void setSmsNotificationEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setSmsNotificationPayed(boolean payed) {
        this.confirmed = payed;
    }

    @Override
    public void deleteUnlisted() {

    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

}
