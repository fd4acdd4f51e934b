/*
 * Builds the "email-bind-repeat" XML request, adding only a confirmation id to the credential
 * fields the parent class already carries.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlRequest;

@Root(name = "request", strict = false)
public class BindEmailResendEmailRequest extends XmlRequest {


    /**
     * Marked optional, so it can be left out when no id has been set.
     */
    @Element(name = "confirmation-id", required = false)
    private String confirmationId;

    public BindEmailResendEmailRequest(String login, String softwareName, String language, String deviceId, String password) {
        super("email-bind-repeat", login, softwareName, language, deviceId, password);
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }
}
