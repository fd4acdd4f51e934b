/*
 * Serializable Jackson bean for a balance: an exact decimal amount, a numeric currency code, a
 * default flag and an alias. Nulls are dropped on write, unknown keys are ignored on read, and
 * output follows the order amount, currency, isDefault, alias.
 */
package account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "amount",
    "currency",
    "isDefault",
    "alias"
})
public class  BalancePojo implements Serializable
{

    // BigDecimal keeps the amount exact, so a value such as 10.10 is not subject to binary
    // rounding the way a double would be.
    @JsonProperty("amount")
    private BigDecimal amount;
    @JsonProperty("currency")
    private Integer currency;

    @JsonProperty("isDefault")
    private Boolean isDefault;
    @JsonProperty("alias")
    private String alias;

    public BalancePojo() {
    }

    // These accessors carry no annotation; the keys isDefault and alias are bound through the
    // annotated fields.
    public String getAlias() {
        return alias;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIsDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    @JsonProperty("amount")
    public BigDecimal getAmount() {
        return amount;
    }

    @JsonProperty("currency")
    public Integer getCurrency() {
        return currency;
    }

    @JsonProperty("amount")
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @JsonProperty("currency")
    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

}
