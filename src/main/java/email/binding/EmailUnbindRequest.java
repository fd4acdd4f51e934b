/*
 * Simple XML body for the email-unbind operation, adding no elements beyond the operation name and
 * strings passed to AuthRequest.
 */
package email.binding;

import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthRequest;

@Root(name = "request", strict = false)
public class EmailUnbindRequest extends AuthRequest {

    public EmailUnbindRequest(String hint, String body, String language, String id, String label) {
        super("email-unbind", hint, body, language, id, label);
    }
}
