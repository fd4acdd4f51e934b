/*
 * Unauthenticated XML request of type pwd-restore-with-sms that is used for two calls. With a null
 * id only the terminal id is sent, and an id element in the response is stored through setId. With
 * a non-null id the new password, SMS code and id are sent as well.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class ResetPasswordRequest extends QiwiXmlRequest<ResetPasswordRequest.ResetPasswordRequestVariables, ResetPasswordRequest.ResetPasswordResponseVariables> {
    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    @Override
    public String getRequestType() {
        return "pwd-restore-with-sms";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.startElement("terminal-id").value(getXmlRequestVariables().getLogin()).endElement();
        // A non-null id marks the second call, and only then are the three extras added.
        if (getRequestData().getId() != null) {
            builder.startExtra("new_password").value(getRequestData().getNewPassword()).endElement();
            builder.startExtra("sms_code").value(getRequestData().getSmsCode()).endElement();
            builder.startExtra("id").value(getRequestData().getId()).endElement();
        }
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        // Reacts only to a start tag named id, whose text is read by nextText; all other tags are
        // ignored.
        if (parser.getEventType() == XmlPullParser.START_TAG && "id".equals(parser.getName())) {
            getResponseData().setId(parser.nextText());
        }
    }

    public interface ResetPasswordRequestVariables {
        String getId();
        String getNewPassword();
        String getSmsCode();
    }

    public interface ResetPasswordResponseVariables extends ResponseVariablesStorage {
        void setId(String id);
    }
}
