/*
 * Payment source that draws from an account, serialized with type "Account" and the account id
 * under "accountId".
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountPaymentSource extends PaymentSource {

    @JsonProperty("accountId")
    public String mAccountId;

    public AccountPaymentSource(String accountId) {
        super("Account");
        mAccountId = accountId;
    }
}
