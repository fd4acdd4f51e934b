/*
 * Mutable holder for change-password inputs. Callers fill it through the setters, and
 * ChangePasswordRequest reads it through the interface getters when it builds its body. Until they
 * are set, both passwords stay null and token invalidation stays false.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ChangePasswordRequest;

public class ChangePasswordRequestVariablesStorage implements ChangePasswordRequest.ChangePasswordRequestVariables {

    public void setNewPassword(String password) {
        this.newPassword = password;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setInvalidateAllTokens(boolean invalidateAllTokens) {
        this.invalidateAllTokens = invalidateAllTokens;
    }

    @Override
    public String getOldPassword() {
        return this.oldPassword;
    }

    @Override
    public String getNewPassword() {
        return this.newPassword;
    }

    @Override
    public boolean isInvalidateAllTokens() {
        return invalidateAllTokens;
    }

    private String oldPassword;
    private String newPassword;
    private boolean invalidateAllTokens;
}
