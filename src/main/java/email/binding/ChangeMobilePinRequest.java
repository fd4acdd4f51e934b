/*
 * Simple XML body for the change-mobile-pin operation, passing that name and the five constructor
 * strings to AuthRequest; new-mobile-pin is a required element, so setPin must run before
 * serialization.
 */
package email.binding;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthRequest;

@Root(name = "request", strict = false)
public class ChangeMobilePinRequest extends AuthRequest {

    public ChangeMobilePinRequest(String hint, String body, String language, String id, String label) {
        super("change-mobile-pin", hint, body, language, id, label);
    }

    @Element(name = "new-mobile-pin")
    private String pin;

    public void setPin(String pin) {
        this.pin = pin;
    }
}
