/*
 * Wraps one boolean, fixed at construction, as the SMS-notification setting that
 * UpdateWalletUserRequest reads through isSmsNotificationEnabled.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.UpdateWalletUserRequest;

public class BooleanFlagHolder implements UpdateWalletUserRequest.SmsNotificationSettings2 {

    private boolean flag;

    public BooleanFlagHolder(boolean flag) {
        this.flag = flag;
    }

    @Override
    public boolean isSmsNotificationEnabled() {
        return flag;
    }
}
