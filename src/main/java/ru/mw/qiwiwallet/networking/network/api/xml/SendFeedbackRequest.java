/*
 * Sends a feedback message without authentication under the request type feedback-send. The body
 * carries message, email, phone and a numeric type, in that order. The request data comes from any
 * SendFeedbackRequestVariables implementation. The nested RequestExceptionFeedbackVariables fills
 * that data from an exception and a login.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class SendFeedbackRequest extends
        QiwiXmlRequest<SendFeedbackRequest.SendFeedbackRequestVariables, ResponseVariablesStorage> {

    @Override
    public String getRequestType() {
        return "feedback-send";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        xmlBuilder.addExtraName("message").value(getRequestData().getMessage()).endElement();
        xmlBuilder.addExtraName("email").value(getRequestData().getEmail()).endElement();
        xmlBuilder.addExtraName("phone").value(getRequestData().getPhone()).endElement();
        // getType returns an Integer, which is unboxed for Integer.toString, so a null type throws
        // NullPointerException while the body is built.
        xmlBuilder.addExtraName("type").value(Integer.toString(getRequestData().getType())).endElement();
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    /**
     * Supplies the four values that buildRequestBody reads, and buildRequestBody calls each getter
     * once per body build.
     */
    public interface SendFeedbackRequestVariables {
        String getMessage();
        String getEmail();
        String getPhone();
        Integer getType();
    }

    /**
     * An unexpected request error reported as feedback (ErrorReportingNetworkExecutor): its stack
     * trace as the message, from the signed-in login, with no e-mail.
     */
    public static class RequestExceptionFeedbackVariables implements SendFeedbackRequestVariables {
        private final Exception exception;
        private final String login;

        public RequestExceptionFeedbackVariables(Exception exception, String login) {
            this.exception = exception;
            this.login = login;
        }

        @Override
        public String getMessage() {
            // The message is built afresh on each call from the stored exception, so it holds the
            // full stack trace text, including causes.
            return android.util.Log.getStackTraceString(exception);
        }

        @Override
        public String getEmail() {
            return "";
        }

        @Override
        public String getPhone() {
            // The login is sent in the phone field.
            return login;
        }

        @Override
        public Integer getType() {
            return 0;
        }
    }
}
