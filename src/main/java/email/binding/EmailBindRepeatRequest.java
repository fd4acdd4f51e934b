/*
 * Simple XML body for the email-bind-repeat operation, passing that name and the five constructor
 * strings to AuthRequest; its one added element, confirmation-id, is optional and is left out
 * while null.
 */
package email.binding;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthRequest;

@Root(name = "request", strict = false)
public class EmailBindRepeatRequest extends AuthRequest {

    public EmailBindRepeatRequest(String hint, String body, String language, String id, String label) {
        super("email-bind-repeat", hint, body, language, id, label);
    }

    @Element(name = "confirmation-id", required = false)
    private String confirmationId;

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }
}
