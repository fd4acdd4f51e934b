/*
 * Simple XML body for the email-unbind-confirm operation, passing that name and the five
 * constructor strings to AuthRequest. The code element is required, so setCode must run before
 * serialization; confirmation-id is optional and is left out while null.
 */
package email.binding;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthRequest;

@Root(name = "request", strict = false)
public class EmailUnbindConfirmRequest extends AuthRequest {

    public EmailUnbindConfirmRequest(String hint, String body, String language, String id, String label) {
        super("email-unbind-confirm", hint, body, language, id, label);
    }

    @Element(name = "code")
    private String code;

    @Element(name = "confirmation-id", required = false)
    private String confirmationId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }
}
