/*
 * Email-unbind reply read by Simple XML; strict=false skips unmapped elements, and
 * getConfirmationId returns null when confirmation-id is absent.
 */
package email.binding;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthResponse;

@Root(name = "response", strict = false)
public class EmailUnbindResponse extends AuthResponse {

    @Element(name = "confirmation-id", required = false)
    private String confirmationId;

    public String getConfirmationId() {
        return confirmationId;
    }

}
