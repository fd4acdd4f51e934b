/*
 * Builds the "email-unbind" XML request, which carries nothing beyond the login, software,
 * language, device and password data passed to the parent class.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlRequest;

@Root(name = "request", strict = false)
public class UnbindEmailRequest extends XmlRequest {

    public UnbindEmailRequest(String login, String softwareName, String language, String deviceId, String password) {
        super("email-unbind", login, softwareName, language, deviceId, password);
    }


}
