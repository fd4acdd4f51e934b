/*
 * Holds the inputs that ResetPasswordRequest reads for its body, with all values fixed at
 * construction.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ResetPasswordRequest;

public class ResetPasswordRequestVariablesStorage implements ResetPasswordRequest.ResetPasswordRequestVariables {
    /**
     * Leaves all three values null, and a null id makes ResetPasswordRequest send only the
     * terminal id.
     */
    public ResetPasswordRequestVariablesStorage() {
        this(null, null, null);
    }

    public ResetPasswordRequestVariablesStorage(String id, String newPassword, String smsCode) {
        this.id = id;
        this.newPassword = newPassword;
        this.smsCode = smsCode;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getNewPassword() {
        return newPassword;
    }

    @Override
    public String getSmsCode() {
        return smsCode;
    }

    private String id;
    private String newPassword;
    private String smsCode;
}
