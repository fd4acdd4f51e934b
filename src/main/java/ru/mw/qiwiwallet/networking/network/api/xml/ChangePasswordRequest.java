/*
 * Authenticated XML request of type pwd-change that sends the old password, the new password and a
 * token-invalidation flag as extra elements. The values come from the
 * ChangePasswordRequestVariables supplied as request data, and the response uses the generic
 * response storage.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class ChangePasswordRequest extends QiwiXmlRequest<ChangePasswordRequest.ChangePasswordRequestVariables, ResponseVariablesStorage> {
    @Override
    public String getRequestType() {
        return "pwd-change";
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.startExtra("old_password").value(getRequestData().getOldPassword()).endElement();
        builder.startExtra("new_password").value(getRequestData().getNewPassword()).endElement();
        // The boolean is sent as the string 1 when true and 0 when false.
        builder.startExtra("invalidate_all_tokens").value(getRequestData().isInvalidateAllTokens()?"1":"0").endElement();
    }


    public interface ChangePasswordRequestVariables {
        String getOldPassword();

        String getNewPassword();

        boolean isInvalidateAllTokens();
    }
}
