/*
 * Supplies parameters for a card registration request: a processing system, and a boolean that the
 * request reads as isPhone.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.StartCardRegistrationRequest.RegistrationData;
import ru.mw.qiwiwallet.networking.network.api.xml.StartCardRegistrationRequest.RegistrationProcessingSystem;

public class FlaggedOption implements RegistrationData {

    private boolean enabled;
    private RegistrationProcessingSystem option;

    public FlaggedOption(boolean enabled, RegistrationProcessingSystem option) {
        this.enabled = enabled;
        this.option = option;
    }

    @Override
    public RegistrationProcessingSystem getProcessingSystem() {
        return option;
    }

    @Override
    public boolean isPhone() {
        // The enabled flag given to the constructor is what the request sees as the phone option;
        // nothing here changes it after construction.
        return enabled;
    }

}
