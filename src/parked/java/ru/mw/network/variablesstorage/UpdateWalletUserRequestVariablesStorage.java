/*
 * Carries one flag, fixed at construction, that tells the request whether SMS notifications are
 * enabled; isSmsNotificationEnabled returns it unchanged.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.UpdateWalletUserRequest;

public class UpdateWalletUserRequestVariablesStorage implements UpdateWalletUserRequest.UpdateWalletUserRequestVariables {
    private boolean enabled;

    @Override
    public boolean isSmsNotificationEnabled() {
        return enabled;
    }

    public UpdateWalletUserRequestVariablesStorage(boolean enabled) {
        this.enabled = enabled;
    }


}
