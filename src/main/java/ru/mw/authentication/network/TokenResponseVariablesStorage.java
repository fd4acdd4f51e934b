/*
 * Collects three strings from a token response through TokenRequest.TokenResponseVariables
 * setters: setCode fills getStatus, setAccessToken fills getMessage and setConfirmationId fills
 * getToken.
 */
package ru.mw.authentication.network;

import ru.mw.qiwiwallet.networking.network.api.xml.TokenRequest;

public class TokenResponseVariablesStorage implements TokenRequest.TokenResponseVariables {
    private String status;
    private String message;
    private String token;

    @Override
    public void setCode(String code) {
        this.status = code;
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.message = accessToken;
    }

    @Override
    public void setConfirmationId(String confirmationId) {
        this.token = confirmationId;
    }

    @Override
    public void deleteStaleRows() {

    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
