/*
 * Builds the "email-unbind-confirm" request: after construction the caller sets the required code
 * and, if known, the confirmation id, and the request is then written as XML.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlRequest;

@Root(name = "request", strict = false)
public class UnbindEmailSmsCodeRequest extends XmlRequest {

    /**
     * The element is required, so this must be set before the request is written.
     */
    @Element(name = "code")
    private String code;

    @Element(name = "confirmation-id", required = false)
    private String confirmationId;

    public UnbindEmailSmsCodeRequest(String login, String softwareName, String language, String deviceId, String password) {
        super("email-unbind-confirm", login, softwareName, language, deviceId, password);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }
}
