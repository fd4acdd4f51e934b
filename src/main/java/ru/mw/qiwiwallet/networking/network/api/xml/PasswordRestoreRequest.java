/*
 * Drives an unauthenticated password restore by SMS. When there is no restore id, the body carries
 * only terminal-id, and the server's id element is reported through onRestoreId. Once the source
 * returns an id, the new password, the SMS code and that id are sent as well.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PasswordRestoreRequest extends XmlProtocolRequest<PasswordRestoreRequest.PasswordRestoreSource, PasswordRestoreRequest.PasswordRestoreListener> {

    @Override
    public void parseUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        if(xmlPullParser.getEventType() == XmlPullParser.START_TAG && "id".equals(xmlPullParser.getName())) {
            getResponseData().onRestoreId(xmlPullParser.nextText());
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // terminal-id is sent on every call, and its value comes from the request variables, not
        // from the source.
        extrasBuilder.startElement("terminal-id").value(getRequestVariables().getSecondaryTitle()).endElement();
        // A null restore id leaves out all three of the following fields, whatever the password
        // and code hold.
        if (getRequestData().getRestoreId() != null) {
            extrasBuilder.putName("new_password").value(getRequestData().getNewPassword()).endElement();
            extrasBuilder.putName("sms_code").value(getRequestData().getSmsCode()).endElement();
            extrasBuilder.putName("id").value(getRequestData().getRestoreId()).endElement();
        }
    }

    public interface PasswordRestoreSource {
        String getNewPassword();

        String getSmsCode();

        String getRestoreId();
    }

    public interface PasswordRestoreListener extends Refreshable {
        void onRestoreId(String restoreId);
    }

    @Override
    public String getRequestType() {
        return "pwd-restore-with-sms";
    }

    @Override
    public boolean needsAuth() {
        return false;
    }
}
