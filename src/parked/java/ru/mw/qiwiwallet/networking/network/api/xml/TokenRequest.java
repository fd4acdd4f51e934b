package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

/**
 * Sends an "oauth-token" request without authorization.
 */
public class TokenRequest extends QiwiXmlRequest<TokenRequest.TokenRequestVariables, TokenRequest.TokenResponseVariables> {
    @Override
    public String getRequestType() {
        return "oauth-token";
    }

    @Override
    public void buildRequest(QiwiXmlBuilder builder) {
        // client-id, phone and auth-version are always sent, whatever mode follows.
        builder.openTag("client-id").addText("android").closeTag();
        builder.openTag("phone").addText(getRequestVariables().getPhone()).closeTag();
        builder.openTag("auth-version").addText("2.0").closeTag();

        // The flags are checked in this order, and the first true one picks the mode. If none
        // holds, only the common tags are sent. The flags are Boolean, so a null value throws
        // NullPointerException when it is unboxed here.
        if (getRequestVariables().isCodeAuthorization()) {
            builder.openTag("code").addText(getRequestVariables().getCode()).closeTag();
            builder.openTag("vcode").addText(getRequestVariables().getVcode()).closeTag();
        } else if (getRequestVariables().isSendConfirmationCode()) {
            builder.openTag("send-confirmation-code").addText("true").closeTag();
        } else if (getRequestVariables().isPasswordAuthorization()) {
            builder.openTag("password").addText(getRequestVariables().getPassword()).closeTag();
        } else if (getRequestVariables().isPasswordChangeRequired() && getRequestVariables().isPasswordExpired()) {
            builder.openTag("new-password").addText(getRequestVariables().getNewPassword()).closeTag();
            // A fixed value, not taken from the request variables.
            builder.openTag("new-password-days-count").addText("90").closeTag();
            builder.openTag("confirmation-id").addText(getRequestVariables().getConfirmationId()).closeTag();
            builder.openTag("confirmation-code").addText(getRequestVariables().getConfirmationCode()).closeTag();
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    @Override
    public void parseResponse(XmlPullParser parser) throws Exception {
        // Each call handles one parser event. code, access-token and confirmation-id are stored,
        // and other tags are skipped.
        if (parser.getEventType() == XmlPullParser.START_TAG && "code".equals(parser.getName())) {
            getResponseVariables().setCode(parser.nextText());
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "access-token".equals(parser.getName())) {
            getResponseVariables().setAccessToken(parser.nextText());
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "confirmation-id".equals(parser.getName())) {
            getResponseVariables().setConfirmationId(parser.nextText());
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
