/*
 * Unauthenticated XML request of type oauth-token. Its body always carries the client id, the
 * phone and the auth version, plus at most one set of credential elements chosen by flags in the
 * request data. The response parser copies any code, access-token or confirmation-id element into
 * the TokenResponseVariables, so this one class covers the code, confirmation and password
 * variants.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class TokenRequest extends QiwiXmlRequest<TokenRequest.TokenRequestVariables, TokenRequest.TokenResponseVariables> {
    @Override
    public String getRequestType() {
        return "oauth-token";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.startElement("client-id").value("android").endElement();
        builder.startElement("phone").value(getRequestData().getPhone()).endElement();
        builder.startElement("auth-version").value("2.0").endElement();

        // Branches are checked in order and the first true flag wins: code authorization beats
        // sending a confirmation code, which beats password authorization. If no branch matches,
        // no credential elements are added. The flags are Boolean, so each one that is evaluated
        // must be non-null, or unboxing throws NullPointerException.
        if (getRequestData().isCodeAuthorization()) {
            builder.startElement("code").value(getRequestData().getCode()).endElement();
            builder.startElement("vcode").value(getRequestData().getVcode()).endElement();
        } else if (getRequestData().isSendConfirmationCode()) {
            builder.startElement("send-confirmation-code").value("true").endElement();
        } else if (getRequestData().isPasswordAuthorization()) {
            // The password is taken from the shared XML request variables, not from the request
            // data.
            builder.startElement("password").value(getXmlRequestVariables().getPassword()).endElement();
        } else if (getRequestData().isPasswordChangeRequired() && getRequestData().isPasswordExpired()) {
            builder.startElement("new-password").value(getRequestData().getNewPassword()).endElement();
            // The days count is the fixed value 90 and does not come from the request data.
            builder.startElement("new-password-days-count").value("90").endElement();
            builder.startElement("confirmation-id").value(getRequestData().getConfirmationId()).endElement();
            builder.startElement("confirmation-code").value(getRequestData().getConfirmationCode()).endElement();
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        // Only start tags named code, access-token or confirmation-id are read, and nextText
        // consumes the text of each; other tags pass through untouched.
        if (parser.getEventType() == XmlPullParser.START_TAG && "code".equals(parser.getName())) {
            getResponseData().setCode(parser.nextText());
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "access-token".equals(parser.getName())) {
            getResponseData().setAccessToken(parser.nextText());
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "confirmation-id".equals(parser.getName())) {
            getResponseData().setConfirmationId(parser.nextText());
        }
    }

    public interface TokenRequestVariables {
        Boolean isCodeAuthorization();

        Boolean isSendConfirmationCode();

        Boolean isPasswordAuthorization();

        Boolean isPasswordExpired();

        Boolean isPasswordChangeRequired();

        String getPhone();

        String getVcode();

        String getCode();

        String getPassword();

        String getConfirmationId();

        String getConfirmationCode();

        String getNewPassword();
    }

    public interface TokenResponseVariables extends ResponseVariablesStorage {
        void setCode(String code);

        void setAccessToken(String accessToken);

        void setConfirmationId(String confirmationId);
    }
}
