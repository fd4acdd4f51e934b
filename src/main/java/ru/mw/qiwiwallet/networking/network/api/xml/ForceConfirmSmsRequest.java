/*
 * Confirms a forced SMS check. It sends the wallet login as phone, together with a confirmation
 * code and a confirmation id, and adds no reply parsing of its own.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class ForceConfirmSmsRequest extends QiwiXmlRequest<ForceConfirmSmsRequest.ForceConfirmSmsRequestVariables, ResponseVariablesStorage> {

    public interface ForceConfirmSmsRequestVariables {
        public String getConfirmationCode();

        public String getConfirmationId();
    };

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "oauth-force-confirm-sms";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.addElement("phone", getXmlRequestVariables().getLogin());
        builder.addElement("confirmation-code", getRequestData().getConfirmationCode());
        // The confirmation-id element name is the one ForceCreateSmsRequest reads from its reply.
        builder.addElement("confirmation-id", getRequestData().getConfirmationId());
    }
}
