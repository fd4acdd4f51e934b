/*
 * Starts binding an email address through the "email-bind-start" operation; the constructor leaves
 * the email null, so the caller must set it afterwards because the element is required.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlRequest;

@Root(name = "request", strict = false)
public class BindEmailRequest extends XmlRequest {

    @Element(name = "email")
    private String email;

    public BindEmailRequest(String login, String softwareName, String language, String deviceId, String password) {
        super("email-bind-start", login, softwareName, language, deviceId, password);
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
