/*
 * Sends an authenticated pwd-change request with the old and new passwords and a flag for
 * invalidating all tokens; no reply tags are parsed here.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;
import mvp.base.Refreshable;

public class PasswordChangeRequest extends XmlProtocolRequest<PasswordChangeRequest.PasswordChangeParams, Refreshable> {
    @Override
    public void fillRequest(ExtrasBuilder builder) {
        builder.putName("old_password").value(getRequestData().getOldPassword()).endElement();
        builder.putName("new_password").value(getRequestData().getNewPassword()).endElement();
        // The flag goes out as "1" for true and "0" for false.
        builder.putName("invalidate_all_tokens").value(getRequestData().isInvalidateAllTokens() ? "1" : "0").endElement();
    }

    @Override
    public String getRequestType() {
        return "pwd-change";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface PasswordChangeParams {
        String getOldPassword();

        String getNewPassword();

        boolean isInvalidateAllTokens();
    }
}
