/*
 * Builds the "email-bind-confirm" XML request: the parent class receives the credentials and
 * device data, and the caller then sets the code and, if known, the confirmation id before
 * sending.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlRequest;

@Root(name = "request", strict = false)
public class BindEmailCodeRequest extends XmlRequest {

    @Element(name = "code")
    private String code;

    /**
     * Marked optional, so a request built without a confirmation id can still be written.
     */
    @Element(name = "confirmation-id", required = false)
    private String confirmationId;

    public BindEmailCodeRequest(String login, String softwareName, String language, String deviceId, String password) {
        super("email-bind-confirm", login, softwareName, language, deviceId, password);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }
}
