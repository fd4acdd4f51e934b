/*
 * Keeps the registration URL from a card registration reply; getValue returns it, or null before
 * setRegistrationUrl runs.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.StartCardRegistrationRequest.RegistrationView;

public class TokenHolder implements RegistrationView {

    private String value;

    @Override
    public void setRegistrationUrl(String url) {
        value = url;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void deleteUnlisted() {
    }

}
