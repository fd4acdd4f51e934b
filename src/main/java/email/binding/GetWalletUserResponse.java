/*
 * Wallet-user reply read by Simple XML. Each @Path names the wrapper element that holds a field:
 * bound-email sits inside auth-info, and the sms-notification fields sit inside contract-info.
 * Every field is optional and stays null when absent, and strict=false skips elements not mapped
 * here.
 */
package email.binding;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthResponse;

@Root(name = "response", strict = false)
public class GetWalletUserResponse extends AuthResponse {

    @Path("auth-info")
    @Element(name = "bound-email", required = false)
    private String boundEmail;

    @Path("contract-info")
    @Element(name = "is-sms-notification-enabled", required = false)
    private String isSmsNotificationEnabled;

    @Path("contract-info")
    @Element(name = "is-sms-notification-payed", required = false)
    private String isSmsNotificationPayed;

    @Path("contract-info")
    @Element(name = "sms-notification-pay-amounts", required = false)
    private String smsNotificationPayAmounts;

    @Path("contract-info")
    @Element(name = "sms-notification-first-pay-date", required = false)
    private String smsNotificationFirstPayDate;

    public String getBoundEmail() {
        return boundEmail;
    }

    public void setBoundEmail(String boundEmail) {
        this.boundEmail = boundEmail;
    }
}
