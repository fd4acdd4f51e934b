/*
 * Builds the "change-mobile-pin" XML request: the credentials go to the parent class, and the new
 * PIN is set afterwards and written as the new-mobile-pin element.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlRequest;

@Root(name = "request" , strict = false)
public class ChangePinRequest extends XmlRequest  {

    @Element(name = "new-mobile-pin")
    private String pin;

    public ChangePinRequest(String login, String softwareName, String language, String deviceId, String password) {
        super("change-mobile-pin", login, softwareName, language, deviceId, password);
    }

    /**
     * Call this before sending, since the element is required.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }
}
