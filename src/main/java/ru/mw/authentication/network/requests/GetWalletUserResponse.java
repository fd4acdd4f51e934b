/*
 * Maps the get-wallet-user XML reply: the bound email comes from inside an auth-info element and
 * four SMS-notification values from inside contract-info. All of them are optional strings, so any
 * missing element leaves its field null.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlResponse;

@Root(name = "response", strict = false)
public class GetWalletUserResponse extends XmlResponse {

    @Element(name = "bound-email", required = false)
    @Path("auth-info")
    private String boundEmail;

    @Element(name = "is-sms-notification-payed", required = false)
    @Path("contract-info")
    private String isSmsNotificationPayed;

    @Element(name = "is-sms-notification-enabled", required = false)
    @Path("contract-info")
    private String isSmsNotificationEnabled;

    @Element(name = "sms-notification-first-pay-date", required = false)
    @Path("contract-info")
    private String smsNotificationFirstPayDate;

    @Element(name = "sms-notification-pay-amounts", required = false)
    @Path("contract-info")
    private String smsNotificationPayAmounts;


    public String getBoundEmail() {
        return boundEmail;
    }

    public void setBoundEmail(String boundEmail) {
        this.boundEmail = boundEmail;
    }
}
