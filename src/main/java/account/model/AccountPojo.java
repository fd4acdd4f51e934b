/*
 * Jackson-mapped bean for one account entry: alias, bank alias, title, a numeric currency code, a
 * nested balance, an account type and two flags. Unknown JSON keys are skipped on read, null
 * fields are left out on write, and written keys follow the listed order. Values go in and out
 * only through plain getters and setters with no checks, so any field stays null when its key was
 * absent.
 */
package account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Ignoring unknown keys lets a payload carry fields this class does not map without failing the
 * read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "alias",
    "balance",
    "bankAlias",
    "currency",
    "defaultAccountPojo",
    "fsAlias",
    "hasBalance",
    "title",
    "type"
})
public class AccountPojo {

    @JsonProperty("alias")
    private String alias;
    // Nested object that Jackson reads into a BalancePojo, which has its own amount and currency.
    @JsonProperty("balance")
    private BalancePojo balance;
    @JsonProperty("bankAlias")
    private String bankAlias;
    // Boxed so that a missing key stays null and, under NON_NULL, is omitted on write instead of
    // being written as 0.
    @JsonProperty("currency")
    private Integer currency;
    @JsonProperty("defaultAccount")
    private Boolean defaultAccount;
    @JsonProperty("fsAlias")
    private String fsAlias;
    @JsonProperty("hasBalance")
    private Boolean hasBalance;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private AccountType type;


    @JsonProperty("alias")
    public String getAlias() {
        return alias;
    }

    @JsonProperty("balance")
    public BalancePojo getBalance() {
        return balance;
    }

    @JsonProperty("bankAlias")
    public String getBankAlias() {
        return bankAlias;
    }

    @JsonProperty("currency")
    public Integer getCurrency() {
        return currency;
    }

    // The getter and setter bind the default flag to the JSON name defaultAccountPojo, which is
    // the name listed in the property order.
    @JsonProperty("defaultAccountPojo")
    public Boolean getDefaultAccountPojo() {
        return defaultAccount;
    }

    @JsonProperty("fsAlias")
    public String getFsAlias() {
        return fsAlias;
    }

    @JsonProperty("hasBalance")
    public Boolean getHasBalance() {
        return hasBalance;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("type")
    public AccountType getType() {
        return type;
    }

    @JsonProperty("alias")
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @JsonProperty("balance")
    public void setBalance(BalancePojo balance) {
        this.balance = balance;
    }

    @JsonProperty("bankAlias")
    public void setBankAlias(String bankAlias) {
        this.bankAlias = bankAlias;
    }

    @JsonProperty("currency")
    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    @JsonProperty("defaultAccountPojo")
    public void setDefaultAccountPojo(Boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    @JsonProperty("fsAlias")
    public void setFsAlias(String fsAlias) {
        this.fsAlias = fsAlias;
    }

    @JsonProperty("hasBalance")
    public void setHasBalance(Boolean hasBalance) {
        this.hasBalance = hasBalance;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("type")
    public void setType(AccountType type) {
        this.type = type;
    }

}
