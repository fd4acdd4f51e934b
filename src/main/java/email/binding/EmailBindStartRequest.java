/*
 * Simple XML body for the email-bind-start operation, passing that name and the five constructor
 * strings to AuthRequest; the email element is required, so setEmail must run before
 * serialization.
 */
package email.binding;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthRequest;

@Root(name = "request", strict = false)
public class EmailBindStartRequest extends AuthRequest {

    public EmailBindStartRequest(String hint, String body, String language, String id, String label) {
        super("email-bind-start", hint, body, language, id, label);
    }

    @Element(name = "email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
