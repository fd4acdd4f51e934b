/*
 * Sends an authenticated set-qr-auth request that carries a terminal id as the extra value trm-id;
 * no reply tags are parsed, so only the plain response storage is used.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QRAuthRequest extends QiwiXmlRequest<QRAuthRequest.QRAuthRequestVariables, ResponseVariablesStorage> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "set-qr-auth";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
    	builder.addExtraName("trm-id").value(getRequestData().getTerminalId()).endElement();
    }

    public static class QRAuthRequestVariables {
        private String terminalId;

        public String getTerminalId() {
            return terminalId;
        }

        /**
         * Holds the terminal id for the body; there is no setter, so it is fixed at construction.
         */
        public QRAuthRequestVariables(String terminalId) {
            this.terminalId = terminalId;
        }
    }
}
