/*
 * Holds the accounts list read from JSON together with an optional Throwable, so one object can
 * carry either a result or a failure; hasError tells which case applies.
 */
package account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "accounts"
})
public class AccountsResponse {

    private Throwable error;

    // Starts null, so under NON_NULL the key is omitted on write until a list is set.
    @JsonProperty("accounts")
    private List<AccountPojo> accounts = null;

    public Throwable getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }

    // Returns this so a failure can be built in one expression, e.g. new
    // AccountsResponse().setError(e).
    public AccountsResponse setError(Throwable error) {
        this.error = error;
        return this;
    }

    @JsonProperty("accounts")
    public List<AccountPojo> getAccounts() {
        return accounts;
    }

    @JsonProperty("accounts")
    public void setAccounts(List<AccountPojo> accounts) {
        this.accounts = accounts;
    }

}
