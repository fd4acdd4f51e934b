/*
 * Supplies password change parameters set through setters: title is sent as the new password,
 * subtitle as the old one, and flag decides whether all tokens are invalidated. Unset values stay
 * null or false.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PasswordChangeRequest.PasswordChangeParams;

public class TitledOption implements PasswordChangeParams {

    private String title;
    private String subtitle;
    private boolean flag;

    @Override
    public String getNewPassword() {
        return title;
    }

    @Override
    public String getOldPassword() {
        return subtitle;
    }

    @Override
    public boolean isInvalidateAllTokens() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
