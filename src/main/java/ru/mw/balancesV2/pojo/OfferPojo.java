/*
 * Holds an offer's alias and numeric currency, mapped to JSON by Jackson, and compares offers by
 * both values. Unknown JSON fields are ignored when parsing.
 */
package ru.mw.balancesV2.pojo;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferPojo {
    @JsonProperty("alias")
    private String alias;
    @JsonProperty("currency")
    private Integer currency;

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfferPojo)) {
            return false;
        }
        OfferPojo offerPojo = (OfferPojo) obj;
        if (!this.alias.equals(offerPojo.alias)) {
            return false;
        }
        return this.currency.equals(offerPojo.currency);
    }

    @Override
    public int hashCode() {
        // Example: alias "a" (hash 97) with currency 3 gives 97 * 31 + 3 = 3010; large values wrap
        // around in int arithmetic.
        return (this.alias.hashCode() * 31) + this.currency.hashCode();
    }

    @JsonProperty("alias")
    public String getAlias() {
        return this.alias;
    }

    @JsonProperty("currency")
    public Integer getCurrency() {
        return this.currency;
    }

    @JsonProperty("alias")
    public void setAlias(String alias) {
        this.alias = alias;
    }

    @JsonProperty("currency")
    public void setCurrency(Integer currency) {
        this.currency = currency;
    }
}
