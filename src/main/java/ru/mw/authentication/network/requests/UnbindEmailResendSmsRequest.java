/*
 * Builds the "email-unbind-repeat" XML request, which asks for the unbind message to be sent
 * again. It adds only an optional confirmation id to the parent's credential fields.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlRequest;

@Root(name = "request", strict = false)
public class UnbindEmailResendSmsRequest extends XmlRequest {


    @Element(name = "confirmation-id", required = false)
    private String confirmationId;

    public UnbindEmailResendSmsRequest(String login, String softwareName, String language, String deviceId, String password) {
        super("email-unbind-repeat", login, softwareName, language, deviceId, password);
    }


    /**
     * If this is never called, the field stays null.
     */
    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }
}
